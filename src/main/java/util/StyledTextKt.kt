package util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Appends [text] in the colour [primaryColor] and hands the same builder back, so calls chain.
 * Empty text appends nothing and adds no span.
 */
fun SpannableStringBuilder.appendStyledText(
    context: Context,
    text: CharSequence,
    @ColorRes primaryColor: Int,
): SpannableStringBuilder = apply {
    if (text.isNotEmpty()) {
        val start = length
        append(text)
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, primaryColor)),
            start,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}
