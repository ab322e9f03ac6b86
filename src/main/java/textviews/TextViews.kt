package textviews

import android.widget.TextView
import app.util3.setTextOrGone

/** Shows [text] in this view, or hides the view when the text is null or empty: app.util3's [setTextOrGone]. */
fun TextView.setTextOrHide(text: String?) = setTextOrGone(text)

/**
 * A file name as a row shows it: the name without the folders before it, or the name as it is when
 * it has none.
 */
fun String.formatFileName(): String = substringAfterLast('/')
