package app.common

/**
 * A one-shot event for the business dashboard: its content is handed out once by
 * [getContentIfNotHandled]; [peekContent] reads it again without consuming it.
 */
class AmountRangeContent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
