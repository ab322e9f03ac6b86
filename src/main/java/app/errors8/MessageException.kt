package app.errors8

import app.core.ApiException2

/**
 * An exception carrying an optional message
 */
class MessageException : ApiException2 {
    /**
     * Creates a MessageException with no message
     */
    constructor() : super()

    /**
     * Creates a MessageException carrying the given message.
     */
    constructor(message: String) : super(message)

}
