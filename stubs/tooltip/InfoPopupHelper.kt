// Stands for the tooltip entry point of the tooltip library the app bundles (nn.c_2), under the name InfoPopupHelper.
package tooltip

import android.content.Context

/** Makes the tooltip that a [TooltipBuilder] describes; the popup shows with [Popup.show]. */
object InfoPopupHelper {

    /** The side of the anchor where the tooltip appears. */
    enum class TooltipPosition(val gravity: nn.c_2.b_2) {
        LEFT(nn.c_2.b_2.LEFT),
        RIGHT(nn.c_2.b_2.RIGHT),
        TOP(nn.c_2.b_2.TOP),
        BOTTOM(nn.c_2.b_2.BOTTOM),
        CENTER(nn.c_2.b_2.CENTER)
    }

    class Popup internal constructor(private val tooltip: nn.h_2) {
        fun show() = tooltip.a()
        fun hide() = tooltip.b()
    }

    fun create(context: Context, tooltip: nn.d_2): Popup = Popup(nn.c_2.a(context, tooltip))

    /** The same as [create], under the name the home loan screens call it by. */
    fun show(context: Context, tooltip: nn.d_2): Popup = create(context, tooltip)

    /** The same as [create], under the name the account info screen calls it by. */
    fun make(context: Context, tooltip: nn.d_2): Popup = create(context, tooltip)
}
