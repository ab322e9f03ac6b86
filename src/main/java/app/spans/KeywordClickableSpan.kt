/*
 * A clickable keyword span that uses the keyword as both its label and its link, so a click hands
 * the keyword itself to the listener.
 */
package app.spans

import android.view.View
import androidx.annotation.ColorInt

/** A span that runs a function and passes a keyword when clicked. */
class KeywordClickableSpan(@ColorInt color: Int? = null,
                           word: String,
                           private val onClickTextSpan: OnKeywordClickListener,
                           isUnderline: Boolean = true,
                           textSize: Float? = null
) : BaseClickableSpan(color, word, word, isUnderline, textSize) {


    override fun onClick(tv: View) {
        this.onClickTextSpan.onKeywordClick(getLink())
    }

    /**
     * Because this is a fun interface, a Kotlin lambda can be passed as the listener.
     */
    fun interface OnKeywordClickListener {
        fun onKeywordClick(keywords: String)
    }
}
