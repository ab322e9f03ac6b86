package popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import nn.c_2

/**
 * The small info popup that a row's "i" icon opens: the text drops down under the icon on a
 * background of the given colour, and a tap anywhere closes it.
 */
object InfoPopupHelper {

    @JvmStatic
    fun show(context: Context, anchor: View, @StringRes textId: Int, @ColorRes backgroundColor: Int): PopupWindow {
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val textView = TextView(context).apply {
            setText(textId)
            setPadding(padding, padding, padding, padding)
        }
        val popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, backgroundColor)))
        popup.isOutsideTouchable = true
        textView.setOnClickListener { popup.dismiss() }
        popup.showAsDropDown(anchor)
        return popup
    }

    /** The side of the anchor where a hint tooltip shows, as the tooltip library's gravity. */
    enum class TooltipPosition(val gravity: c_2.b_2) {
        LEFT(c_2.b_2.LEFT),
        RIGHT(c_2.b_2.RIGHT),
        TOP(c_2.b_2.TOP),
        BOTTOM(c_2.b_2.BOTTOM),
        CENTER(c_2.b_2.CENTER)
    }

    /** Hears a hint tooltip's life: the tooltip library's listener. */
    interface TooltipListener : c_2.a_2 {
        /** A listener that ignores every event it does not override. */
        open class Base : TooltipListener, c_2.a_2.a_3
    }
}
