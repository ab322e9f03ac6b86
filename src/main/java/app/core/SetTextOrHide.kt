package app.core

import android.widget.TextView
import textviews.setTextOrHide as showTextOrHide

/** Shows [text] in this view, or hides the view when the text is null or empty. */
fun TextView.setTextOrHide(text: String?) = showTextOrHide(text)
