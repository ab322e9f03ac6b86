/*
 * True only when the theme resolves the isNtbFlow attribute, found by name in the app package, to
 * a boolean whose data is 1 or -1.
 */
package app.ui.util

import android.content.Context
import android.util.TypedValue

fun Context.isNtbFlowTheme(): Boolean {
    val id = resources.getIdentifier("isNtbFlow", "attr", packageName)
    val outValue = TypedValue()
    return theme.resolveAttribute(id, outValue, true) &&
            outValue.type == TypedValue.TYPE_INT_BOOLEAN &&
            (outValue.data == 1 || outValue.data == -1)
}
