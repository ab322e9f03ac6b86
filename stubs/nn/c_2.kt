// Stands for the tooltip entry point of the tooltip library the app bundles (not served by Maven Central): a small replacement.
package nn

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper

/** Shows a text tooltip in a popup window beside a point on screen. */
object c_2 {

    /** The side of the anchor point where the tooltip appears. */
    enum class b_2 { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    @JvmStatic
    fun a(context: Context, builder: d_2): TooltipPopup = TooltipPopup(context, builder)

    class TooltipPopup(private val context: Context, private val builder: d_2) {

        /** Shows the tooltip after the builder's show delay; it closes on a touch or after its duration. */
        fun a() {
            val anchor = findActivity(context)?.window?.decorView ?: return
            val themed = if (builder.styleId != 0) ContextThemeWrapper(context, builder.styleId) else context
            val textView = TextView(themed).apply {
                text = builder.text
                if (builder.maxWidth > 0) maxWidth = builder.maxWidth
            }
            val popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popup.isOutsideTouchable = builder.closePolicy.dismissOnTouchOutside
            popup.isFocusable = false
            if (builder.closePolicy.dismissOnTouchInside) {
                textView.setOnClickListener { popup.dismiss() }
            }
            anchor.postDelayed({
                if (anchor.windowToken == null) return@postDelayed
                textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val point = builder.anchorPoint ?: return@postDelayed
                val width = textView.measuredWidth
                val height = textView.measuredHeight
                val (x, y) = when (builder.gravity) {
                    b_2.LEFT -> point.x - width to point.y - height / 2
                    b_2.RIGHT -> point.x to point.y - height / 2
                    b_2.TOP -> point.x - width / 2 to point.y - height
                    b_2.BOTTOM -> point.x - width / 2 to point.y
                    b_2.CENTER -> point.x - width / 2 to point.y - height / 2
                }
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
                if (builder.showDuration > 0) {
                    anchor.postDelayed({ popup.dismiss() }, builder.showDuration)
                }
            }, builder.showDelay)
        }

        private fun findActivity(context: Context): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }
}
