package popup

import android.content.Context
import android.graphics.Point
import app.resources5.ColorRes
import tooltip.InfoPopupHelper
import tooltip.TooltipBuilder
import tooltip.TooltipDuration
import tooltip.TooltipStyle

object TooltipHelper {

    @JvmStatic
    fun showTooltip(context: Context, anchorPoint: Point, titleHint: String) {
        // The tooltip sits above the anchor point with a centred arrow. A custom duration of 10000
        // is passed alongside the style's default duration.
        val tooltipContent = TooltipBuilder(hint = titleHint)
            .setAnchor(point = anchorPoint, position = InfoPopupHelper.TooltipPosition.TOP)
            .setDuration(defaultDuration = TooltipDuration.defaultDuration(), customDuration = 10000L)
            .setArrowColor(arrowColorRes = ColorRes.tooltip_arrow)
            .setArrowHeight(arrowHeight = 100L)
            .setCenter(isCenter = true)
            .setArrowWidth(arrowWidth = 100L)
            .setInverted(inverted = false)
            .setHasArrow(hasArrow = true)
            .setStyle(style = TooltipStyle.defaultStyle())
            .build()
        // Each call creates and shows a new popup. Nothing here dismisses an earlier one.
        InfoPopupHelper.create(context, tooltipContent).show()
    }
}
