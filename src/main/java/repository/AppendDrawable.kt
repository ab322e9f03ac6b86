package repository

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.util3.ContextUtils

/**
 * Appends [drawableRes] as an inline icon, [sizePx] wide and high, tinted with [tint] (0 leaves it
 * untinted). A drawable that can't be loaded appends nothing.
 */
fun SpannableStringBuilder.appendDrawable(
    textView: TextView, @DrawableRes drawableRes: Int, sizePx: Int, @ColorRes tint: Int
): SpannableStringBuilder = apply {
    val drawable = ContextUtils.getTintedDrawable(textView.context, drawableRes, tint) ?: return@apply
    drawable.setBounds(0, 0, sizePx, sizePx)
    val start = length
    append(" ")
    setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
