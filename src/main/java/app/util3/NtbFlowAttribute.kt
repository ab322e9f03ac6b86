package app.util3

import android.content.Context
import android.util.TypedValue

/**
 * Whether this context's theme is one of the new-to-bank application flow's: those themes set the
 * ntbFlow attribute to true. A theme without the attribute is not.
 */
fun Context.hasNtbFlowAttribute(): Boolean {
    val value = TypedValue()
    return theme.resolveAttribute(au.com.valrevan.R.attr.ntbFlow, value, true) &&
        value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0
}
