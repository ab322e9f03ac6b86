/*
 * Reads theme attribute values: raw data, source resource id, or a text size from a referenced
 * style.
 */
package app.util3

import android.content.Context
import android.util.TypedValue

fun Context.getThemeAttrData(resId: Int): Int {
    val attr = TypedValue()
    theme.resolveAttribute(resId, attr, true)
    return attr.data
}

fun Context.getThemeAttrResourceId(colourAttribute: Int): Int {
    val attr = TypedValue()
    theme.resolveAttribute(colourAttribute, attr, true)
    return attr.resourceId
}

@Suppress("SameParameterValue")
fun Context.getThemeTextSize(textSizeAttr: Int): Float {
    val textSizeData = getThemeAttrData(textSizeAttr)
    // The resolved data is used as a style resource id; a missing textSize yields 0.
    val textSizeArray = this.obtainStyledAttributes(textSizeData, intArrayOf(android.R.attr.textSize))
    val size = textSizeArray.getDimension(0, 0f)
    textSizeArray.recycle()
    return size
}
