/*
 * Toggles single-line mode; ellipsizing at the end is set either way.
 */
package app.resources5

import android.text.TextUtils
import android.widget.TextView

fun TextView.applySingleLine(isSingleLine: Boolean) {
    setSingleLine(isSingleLine)
    ellipsize = TextUtils.TruncateAt.END
}
