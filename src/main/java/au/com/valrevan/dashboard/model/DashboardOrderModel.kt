/*
 * Declares saving and reading of the dashboard widget list, where reads default to not cache-only
 * and not for insights, plus deactivating one widget or reactivating all.
 */
package au.com.valrevan.dashboard.model

import au.com.valrevan.dashboard.model.orderer.WidgetList

import com.valrevan.service.api.preference.model.dashboard.Widget

import io.reactivex.Observable
import io.reactivex.Single

interface DashboardOrderModel {
    fun save(widgetList: WidgetList): Single<WidgetList>
    fun getWidgetList(cacheValueOnly: Boolean = false,
                      forInsights: Boolean = false): Observable<WidgetList>
    fun deactivateWidget(widget: Widget): Observable<Boolean>
    fun activateAllWidgets(): Observable<Boolean>
}
