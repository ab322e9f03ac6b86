// Stands for the tooltip entry point of the tooltip library the app bundles (nn.c_2), under the name Tooltip.
package tooltip

import android.content.Context

/** Makes the tooltip that a [TooltipBuilder] describes, as [InfoPopupHelper.create] does. */
object Tooltip {
    /** The side of the anchor where the tooltip appears. */
    enum class Gravity(val position: InfoPopupHelper.TooltipPosition) {
        LEFT(InfoPopupHelper.TooltipPosition.LEFT),
        RIGHT(InfoPopupHelper.TooltipPosition.RIGHT),
        TOP(InfoPopupHelper.TooltipPosition.TOP),
        BOTTOM(InfoPopupHelper.TooltipPosition.BOTTOM),
        CENTER(InfoPopupHelper.TooltipPosition.CENTER)
    }

    fun make(context: Context, tooltip: nn.d_2): InfoPopupHelper.Popup = InfoPopupHelper.create(context, tooltip)
}
