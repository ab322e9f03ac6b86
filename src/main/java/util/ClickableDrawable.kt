package util

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Puts [drawableRes], tinted with [color], at the end of [textView], and runs [onClick] when a
 * touch is lifted over that drawable. Touches elsewhere on the text go on as usual.
 */
@SuppressLint("ClickableViewAccessibility")
fun setClickableDrawable(
    textView: TextView,
    @DrawableRes drawableRes: Int,
    @ColorRes color: Int,
    onClick: () -> Unit
) {
    val drawable = AppCompatResources.getDrawable(textView.context, drawableRes)?.mutate() ?: return
    DrawableCompat.setTint(drawable, ContextCompat.getColor(textView.context, color))
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    textView.setOnTouchListener { view, event ->
        val end = textView.compoundDrawablesRelative[2]
        if (event.action == MotionEvent.ACTION_UP && end != null) {
            val width = end.bounds.width()
            val onDrawable = if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                event.x <= view.paddingEnd + width
            } else {
                event.x >= view.width - view.paddingEnd - width
            }
            if (onDrawable) {
                onClick()
                return@setOnTouchListener true
            }
        }
        false
    }
}
