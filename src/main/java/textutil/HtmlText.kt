package textutil

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Parses [html] into styled text, in the legacy mode (block elements separated by blank lines).
 */
fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * This string parsed as HTML, in the same way as [fromHtml].
 */
@JvmName("fromHtmlOf")
fun String.fromHtml(): Spanned = fromHtml(this)
