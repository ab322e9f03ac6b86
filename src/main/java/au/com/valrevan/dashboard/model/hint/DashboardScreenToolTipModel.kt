/*
 * Builds the dashboard's tooltip list. It walks every DashboardToolTipItem entry, asks the
 * inherited canSeeTip check about each item, and keeps only the items that answer true. Because
 * flatMap merges the checks, the list follows the order in which the checks emit, not always the
 * entry order.
 */
package au.com.valrevan.dashboard.model.hint

import au.com.valrevan.dashboard.model.ScreenToolTipModel
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import app.data.EncryptedRepository
import app.core.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The repository and scheduler pass straight to ToolTipModelImpl, and this class adds only
 * getTipsToShow.
 */
class DashboardScreenToolTipModel(
    appEncryptedRepository: EncryptedRepository, requestScheduler: SchedulerProvider
) : ToolTipModelImpl(appEncryptedRepository, requestScheduler), ScreenToolTipModel {

    // Collects the dashboard tips that the user is still allowed to see
    override fun getTipsToShow(): Single<List<TooltipItem>> =
        Observable.fromIterable(DashboardToolTipItem.values().toList()).flatMap { dashboardItem ->
            canSeeTip(dashboardItem.item).toObservable()
                .filter { canSeeTip -> canSeeTip }
                .map { dashboardItem.item }
        }.toList()
}
