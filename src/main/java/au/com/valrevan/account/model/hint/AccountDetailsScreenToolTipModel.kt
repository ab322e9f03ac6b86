package au.com.valrevan.account.model.hint

import au.com.valrevan.dashboard.model.ScreenToolTipModel
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import core.RequestScheduler
import app.data.EncryptedRepository
import fu.Observable
import fu.Single
import fu.X
import fu.h0
import fu.T

class AccountDetailsScreenToolTipModel(
    encryptedRepository: EncryptedRepository,
    requestScheduler: RequestScheduler
) : ToolTipModelImpl(encryptedRepository, requestScheduler), ScreenToolTipModel {

    /**
     * Builds the list from every AccountDetailsToolTipItem, keeping only items for which canSeeTip
     * passes.
     */
    override fun getTipsToShow(): Single<List<TooltipItem>> =
        Observable.fromIterable(AccountDetailsToolTipItem.values().toList())
            .X { dashboardItem ->
                canSeeTip(dashboardItem.item).h0().T { canSeeTip -> canSeeTip }
                    .map { dashboardItem.item }
            }
            .toList()
}
