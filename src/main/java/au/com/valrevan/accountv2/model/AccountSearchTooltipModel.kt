/*
 * Tooltip model for account search that offers at most one tip, ACCOUNT_SEARCH_UPLIFT.
 * getTipsToShow maps the inherited canSeeTip result to a one-item list when true and an empty list
 * when false.
 */
package au.com.valrevan.accountv2.model

import core.RequestScheduler
import app.data.EncryptedRepository
import au.com.valrevan.dashboard.model.ScreenToolTipModel
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import io.reactivex.Single
class AccountSearchTooltipModel(
    appEncryptedRepository: EncryptedRepository,
    requestScheduler: RequestScheduler
) : ToolTipModelImpl(appEncryptedRepository, requestScheduler), ScreenToolTipModel {

    override fun getTipsToShow(): Single<List<TooltipItem>> {
        return canSeeTip(TooltipItem.ACCOUNT_SEARCH_UPLIFT).map {
            if (it) listOf(TooltipItem.ACCOUNT_SEARCH_UPLIFT) else listOf()
        }
    }
}
