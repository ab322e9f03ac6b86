package au.com.valrevan.account.model.hint

import au.com.valrevan.dashboard.model.ScreenToolTipModel
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import core.RequestScheduler
import app.data.EncryptedRepository
import io.reactivex.Observable
import io.reactivex.Single

class AccountDetailsScreenToolTipModel(
    encryptedRepository: EncryptedRepository,
    requestScheduler: RequestScheduler
) : ToolTipModelImpl(encryptedRepository, requestScheduler), ScreenToolTipModel {

    /**
     * Every enum entry is checked through canSeeTip, and the entries that yield false are dropped,
     * so an empty list means nothing is due. flatMap merges, so if the checks emit asynchronously,
     * the order follows completion rather than enum order.
     */
    override fun getTipsToShow(): Single<List<TooltipItem>> =
        Observable.fromIterable(AccountDetailsToolTipItem.values().toList())
            .flatMap { dashboardItem ->
                canSeeTip(dashboardItem.item).toObservable().filter { canSeeTip -> canSeeTip }
                    .map { dashboardItem.item }
            }
            .toList()
}
