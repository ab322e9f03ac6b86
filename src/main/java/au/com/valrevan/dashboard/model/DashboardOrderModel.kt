package au.com.valrevan.dashboard.model

import au.com.valrevan.dashboard.model.orderer.WidgetList

import com.valrevan.service.api.preference.model.dashboard.Widget

import fu.o_2
import fu.v_2

interface DashboardOrderModel {
    fun save(widgetList: WidgetList): v_2<WidgetList>
    /**
     * Both flags default to false when the caller leaves them out.
     */
    fun getWidgetList(cacheValueOnly: Boolean = false,
                      forInsights: Boolean = false): o_2<WidgetList>
    fun deactivateWidget(widget: Widget): o_2<Boolean>
    fun activateAllWidgets(): o_2<Boolean>
}
