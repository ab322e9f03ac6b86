/*
 * Shows a one-off tooltip with the given text above a screen point. The style is fixed and the
 * popup is shown through `InfoPopupHelper`.
 */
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
        // The tooltip stays for 10000 ms (10 seconds) unless it is clicked, and uses 100 ms enter
        // and exit animations.
        val tooltipContent = TooltipBuilder(text = titleHint)
            .anchorAt(point = anchorPoint, position = InfoPopupHelper.TooltipPosition.TOP)
            .duration(policy = TooltipDuration.timed(), duration = 10000L)
            .backgroundColorRes(res = ColorRes.tooltip_arrow)
            .enterAnimationDuration(delay = 100L)
            .dismissOnClick(withArrow = true)
            .exitAnimationDuration(duration = 100L)
            .withShadow(withOverlay = false)
            .boundToScreen(floating = true)
            .style(animation = TooltipStyle.standard())
            .build()
        InfoPopupHelper.create(context, tooltipContent).show()
    }
}
