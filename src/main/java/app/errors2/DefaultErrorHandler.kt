/*
 * Adds no code lookup: unmatched throwables get caller or built-in defaults.
 */
package app.errors2

import android.content.Context

open class DefaultErrorHandler(context: Context) : BaseErrorHandler(context) {
    override fun lookupMessage(throwable: Throwable): String? {
        return null
    }
}
