// Stands for the tooltip entry point of the tooltip library the app bundles (not served by Maven Central): a small replacement.
package nn

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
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

    /** Hears a tooltip's life: shown, hidden, closed (by the user or by its duration), or failed to show. */
    interface a_2 {
        fun onTooltipClose(tooltip: h_2, fromUser: Boolean, containsTouch: Boolean)
        fun onTooltipFailed(view: h_2)
        fun onTooltipShown(view: h_2)
        fun onTooltipHidden(view: h_2)

        /** A listener that ignores every event it does not override. */
        interface a_3 : a_2 {
            override fun onTooltipClose(tooltip: h_2, fromUser: Boolean, containsTouch: Boolean) = Unit
            override fun onTooltipFailed(view: h_2) = Unit
            override fun onTooltipShown(view: h_2) = Unit
            override fun onTooltipHidden(view: h_2) = Unit
        }
    }

    @JvmStatic
    fun a(context: Context, builder: d_2): TooltipPopup = TooltipPopup(context, builder)

    class TooltipPopup(private val context: Context, private val builder: d_2) : h_2 {

        override val anchorView: View? get() = builder.anchorView

        private var popup: PopupWindow? = null
        private var floatAnimator: ValueAnimator? = null
        private var pendingShow: Runnable? = null
        private var hostView: View? = null

        /** Shows the tooltip after the builder's show delay; it closes on a touch or after its duration. */
        override fun a() {
            val anchor = findActivity(context)?.window?.decorView
            if (anchor == null) {
                builder.callbacks.forEach { it.onTooltipFailed(this) }
                return
            }
            hostView = anchor
            val themed = if (builder.styleId != 0 && isStyle(builder.styleId)) ContextThemeWrapper(context, builder.styleId) else context
            val textView = TextView(themed).apply {
                text = builder.text
                if (builder.maxWidth > 0) maxWidth = builder.maxWidth
            }
            val window = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.isOutsideTouchable = builder.closePolicy.dismissOnTouchOutside
            window.isFocusable = false
            var closedByUser = false
            if (builder.closePolicy.dismissOnTouchInside) {
                textView.setOnClickListener {
                    closedByUser = true
                    window.dismiss()
                }
            }
            window.setOnDismissListener {
                floatAnimator?.cancel()
                builder.callbacks.forEach { it.onTooltipHidden(this) }
                builder.callbacks.forEach { it.onTooltipClose(this, closedByUser, closedByUser) }
            }
            popup = window
            val show = Runnable {
                pendingShow = null
                val point = anchorPoint()
                if (anchor.windowToken == null || point == null) {
                    builder.callbacks.forEach { it.onTooltipFailed(this) }
                    return@Runnable
                }
                textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                val width = textView.measuredWidth
                val height = textView.measuredHeight
                val (x, y) = when (builder.gravity) {
                    b_2.LEFT -> point.x - width to point.y - height / 2
                    b_2.RIGHT -> point.x to point.y - height / 2
                    b_2.TOP -> point.x - width / 2 to point.y - height
                    b_2.BOTTOM -> point.x - width / 2 to point.y
                    b_2.CENTER -> point.x - width / 2 to point.y - height / 2
                }
                window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
                builder.floatingAnimation?.let { float ->
                    floatAnimator = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, -float.radius, float.radius).apply {
                        duration = float.duration
                        repeatMode = ValueAnimator.REVERSE
                        repeatCount = ValueAnimator.INFINITE
                        start()
                    }
                }
                builder.callbacks.forEach { it.onTooltipShown(this) }
                if (builder.showDuration > 0) {
                    anchor.postDelayed({ window.dismiss() }, builder.showDuration)
                }
            }
            pendingShow = show
            anchor.postDelayed(show, builder.showDelay)
        }

        /** Hides the tooltip; its listeners hear it closed, not by the user. */
        override fun b() {
            popup?.takeIf { it.isShowing }?.dismiss()
        }

        override fun remove() {
            pendingShow?.let { hostView?.removeCallbacks(it) }
            pendingShow = null
            b()
            popup = null
        }

        /** The builder's point, or the middle of the anchor view's [d_2.gravity] side on screen. */
        private fun anchorPoint(): Point? {
            builder.anchorPoint?.let { return it }
            val view = builder.anchorView ?: return null
            if (view.windowToken == null) return null
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val (left, top) = location[0] to location[1]
            return when (builder.gravity) {
                b_2.LEFT -> Point(left, top + view.height / 2)
                b_2.RIGHT -> Point(left + view.width, top + view.height / 2)
                b_2.TOP -> Point(left + view.width / 2, top)
                b_2.BOTTOM -> Point(left + view.width / 2, top + view.height)
                b_2.CENTER -> Point(left + view.width / 2, top + view.height / 2)
            }
        }

        private fun isStyle(resId: Int): Boolean =
            runCatching { context.resources.getResourceTypeName(resId) == "style" }.getOrDefault(false)

        private fun findActivity(context: Context): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }
}
