package app.spans

import android.view.View
import androidx.annotation.ColorInt

/**
 * A span that passes its [url] to a listener when clicked.
 */
class UrlClickableSpan(@ColorInt color: Int? = null,
                       url: String,
                       word: String,
                       private val onClickSpan: OnUrlClickListener?,
                       isUnderline: Boolean = true)
    : BaseClickableSpan(color, url, word, isUnderline) {

    /**
     * Url and the word representative are the same.
     */
    constructor(@ColorInt color: Int?,
                url: String,
                onClickSpan: OnUrlClickListener?)
            : this(color, url, url, onClickSpan, true)

    /**
     * A null listener makes a click do nothing.
     */
    override fun onClick(tv: View) {
        // Passes the URL, which may differ from the visible word.
        onClickSpan?.onUrlClick(getLink())
    }

    /**
     * Gets the URL given at construction, not the label text.
     */
    interface OnUrlClickListener {
        fun onUrlClick(url: String)
    }
}
