/*
 * Holds the label, link and styling shared by the clickable spans. `updateDrawState` always sets
 * the underline flag, but it changes color and text size only when they were supplied; otherwise
 * the paint keeps its current values.
 */
package app.spans

import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.annotation.ColorInt

/** Saves common features of the other types of clickable spans */
abstract class BaseClickableSpan(
        @ColorInt private val color: Int? = null,
        private val link: String,
        private val word: String,
        private val isUnderline: Boolean = true,
        private val textSize: Float? = null
) : ClickableSpan(), LabeledSpan {

    override fun getLabel(): String {
        return word
    }

    /**
     * Each subclass click handler passes this value to its listener.
     */
    fun getLink(): String {
        return link
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.run {
            // Set underline
            isUnderlineText = isUnderline

            // Set color
            this@BaseClickableSpan.color?.let {
                this.color = it
            }

            // Set text size
            this@BaseClickableSpan.textSize?.let {
                this.textSize = it
            }
        }
    }
}
