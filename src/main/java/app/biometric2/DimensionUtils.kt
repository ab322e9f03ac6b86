/*
 * Converts between dp and px using the display density: 10 dp at density 2.0 gives 20 px.
 */
package app.biometric2

import android.content.Context

fun Float.dpToPx(context: Context): Float {
    return this * context.resources.displayMetrics.density
}

fun Float.pxToDp(context: Context): Float {
    return this / context.resources.displayMetrics.density
}
