/*
 * Decides which tooltips the payees screen shows by wrapping the inherited canSeeTip check for the
 * single PAYEES_AND_BILLERS item.
 */
package tooltip2

import app.core.SchedulerProvider
import app.data.EncryptedRepository
import au.com.valrevan.dashboard.model.ScreenToolTipModel
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import io.reactivex.Single

class PayeeTooltipModel constructor(
    appEncryptedRepository: EncryptedRepository,
    requestScheduler: SchedulerProvider
) : ToolTipModelImpl(appEncryptedRepository, requestScheduler), ScreenToolTipModel {

    override fun getTipsToShow(): Single<List<TooltipItem>> {
        // Yields a one-item list when the tip may be seen and an empty list otherwise, so callers
        // show nothing on false.
        return canSeeTip(TooltipItem.PAYEES_AND_BILLERS)
                .map { canSee ->
                    if (canSee) {
                        listOf(TooltipItem.PAYEES_AND_BILLERS)
                    } else {
                        emptyList()
                    }
                }
    }
}
