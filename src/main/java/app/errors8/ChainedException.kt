package app.errors8

import app.core.ApiException2

/**
 * An exception with a message or wrapping another exception
 */
open class ChainedException : ApiException2 {
    /**
     * Creates a ChainedException carrying only the given message.
     */
    constructor(message: String) : super(message)
    /**
     * Wraps another exception as the cause instead of a message.
     */
    constructor(cause: Throwable) : super(cause)
}
