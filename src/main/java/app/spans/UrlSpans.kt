/*
 * Creates a URL span whose click first runs the optional `onClick` callback and then opens the URL
 * through this Context with `openLinkInNewTask`. Underline is off by default.
 */
package app.spans

import android.content.Context
import intents.openLinkInNewTask

fun Context.createUrlSpan(
        color: Int? = null,
        url: String,
        word: String,
        isUnderline: Boolean = false,
        onClick: (() -> Unit)? = null
): UrlClickableSpan {
    val listener = object : UrlClickableSpan.OnUrlClickListener {
        override fun onUrlClick(url: String) {
            onClick?.invoke()
            this@createUrlSpan.openLinkInNewTask(url)
        }
    }
    return UrlClickableSpan(color, url, word, listener, isUnderline)
}
