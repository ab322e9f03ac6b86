package util

import android.content.Context
import android.util.TypedValue

/**
 * Whether the context's theme is a monochrome one: its isMonochromeTheme attribute is set to
 * true. A theme that does not set it is not monochrome.
 */
fun isMonochromeTheme(context: Context): Boolean {
    val value = TypedValue()
    return context.theme.resolveAttribute(au.com.valrevan.R.attr.isMonochromeTheme, value, true) &&
        value.type == TypedValue.TYPE_INT_BOOLEAN &&
        value.data != 0
}
