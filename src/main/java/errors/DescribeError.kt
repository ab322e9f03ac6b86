package errors

/**
 * One line naming a failure for the log: the error's class, its message, and the class and message
 * of its cause when it has one.
 */
fun describeError(error: Throwable): String {
    val cause = error.cause
    val causeText = if (cause != null) " (cause: ${cause::class.simpleName}: ${cause.message})" else ""
    return "${error::class.simpleName}: ${error.message}$causeText"
}
