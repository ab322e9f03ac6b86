package views

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.regex.Pattern

/** Any scheme://... address, the app's own links included. */
private val ANY_SCHEME_LINK: Pattern = Pattern.compile("\\b[a-zA-Z][a-zA-Z0-9+.-]*://\\S+")

/**
 * Shows [text] with its web addresses as tappable links, and with [linkText] (when it occurs in
 * the text) in [color]. With [includeInternalLinks], addresses of any scheme, such as the app's
 * own deep links, are made tappable as well. Links are drawn in [color] too.
 */
fun TextView.setTextWithLinksDefault(
    text: String,
    linkText: String?,
    includeInternalLinks: Boolean,
    @ColorRes color: Int,
) {
    val resolvedColor = ContextCompat.getColor(context, color)
    val spannable = SpannableString(text)
    if (!linkText.isNullOrEmpty()) {
        val start = text.indexOf(linkText)
        if (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(resolvedColor),
                start,
                start + linkText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    Linkify.addLinks(spannable, Linkify.WEB_URLS)
    if (includeInternalLinks) {
        Linkify.addLinks(spannable, ANY_SCHEME_LINK, null)
    }
    setLinkTextColor(resolvedColor)
    setText(spannable)
    movementMethod = LinkMovementMethod.getInstance()
}
