/*
 * Holds one text part with its trailing separator, an optional style resource and the character
 * range the style covers.
 */
package au.com.valrevan.ui.transaction.view.holder

import androidx.annotation.StyleRes

internal data class IconTextSpanData(
    val text: String,
    @StyleRes val style: Int?,
    val start: Int?,
    val end: Int?
) {
    override fun toString(): String = "SpanData(text=$text, style=$style, start=$start, end=$end)"
}
