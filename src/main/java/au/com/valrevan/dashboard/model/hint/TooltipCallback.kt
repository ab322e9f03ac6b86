/*
 * Follows one tooltip popup and records its lifecycle on the screen tool tip model. Showing marks
 * the item as shown. A close marks it as clicked only when the user closed it, and then runs the
 * optional extra callback.
 */
package au.com.valrevan.dashboard.model.hint

import au.com.valrevan.dashboard.model.ScreenToolTipModel
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import popup.InfoPopupHelper
import popup.RecoveryFailedData

/**
 * Each instance is bound to exactly one TooltipItem.
 */
class TooltipCallback(
    private val screenToolTipModel: ScreenToolTipModel,
    private val item: TooltipItem,
    private val onTooltipClosedByUser: (() -> Unit)? = null
) : InfoPopupHelper.TooltipListener.Base() {
    override fun onTooltipClose(
        tooltip: RecoveryFailedData,
        fromUser: Boolean,
        containsTouch: Boolean
    ) {
        // A close that is not from the user records nothing and skips the callback.
        if (fromUser) {
            screenToolTipModel.markAsClicked(item)
            onTooltipClosedByUser?.invoke()
        }
    }

    override fun onTooltipShown(view: RecoveryFailedData) {
        // The base listener runs before the item is marked as shown.
        super.onTooltipShown(view)
        screenToolTipModel.markAsShown(item)
    }
}
