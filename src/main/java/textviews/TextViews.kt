package textviews

import android.view.View
import android.widget.TextView

/** Shows [text] in this view, or hides the view when the text is null or empty. */
fun TextView.setTextOrHide(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

/**
 * A file name as a row shows it: the name without the folders before it, or the name as it is when
 * it has none.
 */
fun String.formatFileName(): String = substringAfterLast('/')
