/*
 * A TextAppearanceSpan that applies the given style resource and, through LabeledSpan, reports the
 * words passed in as its label.
 */
package au.com.valrevan.utils.spannable

import android.content.Context
import android.text.style.TextAppearanceSpan
import app.spans.LabeledSpan

class TextStyleSpan(context: Context, style: Int, words: String) :
    TextAppearanceSpan(context, style), LabeledSpan {
    private val text: String
    override fun getLabel(): String {
        return text
    }

    init {
        text = words
    }
}
