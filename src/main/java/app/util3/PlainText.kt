/*
 * Wraps a fixed string as ContextText and returns it unchanged, whatever Context is given.
 */
package app.util3

import android.content.Context

data class PlainText(
    private val s: String
) : ContextText {

    override fun resolveText(context: Context): CharSequence = s
}
