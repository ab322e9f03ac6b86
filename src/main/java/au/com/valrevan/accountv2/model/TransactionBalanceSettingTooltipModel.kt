/*
 * Tooltip model that offers only TRANSACTION_BALANCE_SETTINGS, held in targetTooltipItem.
 * getTipsToShow maps the inherited canSeeTip result to a list with that item when true, or an
 * empty list when false.
 */
package au.com.valrevan.accountv2.model

import core.RequestScheduler
import app.data.EncryptedRepository
import au.com.valrevan.dashboard.model.ScreenToolTipModel
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import io.reactivex.Single
class TransactionBalanceSettingTooltipModel(
    appEncryptedRepository: EncryptedRepository,
    requestScheduler: RequestScheduler
) : ToolTipModelImpl(
    appEncryptedRepository, requestScheduler
), ScreenToolTipModel {
    private val targetTooltipItem = TooltipItem.TRANSACTION_BALANCE_SETTINGS
    override fun getTipsToShow(): Single<List<TooltipItem>> {
        return canSeeTip(targetTooltipItem).map {
            if (it) listOf(targetTooltipItem) else listOf()
        }
    }
}
