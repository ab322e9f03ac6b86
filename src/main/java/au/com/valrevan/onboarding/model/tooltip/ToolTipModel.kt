package au.com.valrevan.onboarding.model.tooltip

import io.reactivex.Single

/**
 * Keeps per tooltip shown and clicked counts, which decide if it may show.
 */
interface ToolTipModel {
    fun canSeeTip(tooltipItem: TooltipItem) : Single<Boolean>
    /**
     * used when user interact with cho and it keeps track of how many clicks the thing gets.
     */
    fun markAsClicked(tooltipItem: TooltipItem)

    /**
     * The tooltip was being displayed by onboarding.
     */
    fun markAsShown(tooltipItem: TooltipItem)
}
