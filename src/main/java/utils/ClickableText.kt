package utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * [fullText] with the first occurrence of [linkText] drawn in [linkColor], underlined, and calling
 * [onClick] with the tapped view when tapped. The text view needs a LinkMovementMethod for the tap
 * to arrive. When [linkText] is not in [fullText], the text comes back without a link.
 */
fun buildClickableText(
    fullText: String,
    linkText: String,
    @ColorInt linkColor: Int,
    onClick: (View) -> Unit
): CharSequence {
    val spannable = SpannableString(fullText)
    val start = fullText.indexOf(linkText)
    if (linkText.isEmpty() || start < 0) return spannable
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = linkColor
            ds.isUnderlineText = true
        }
    }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
