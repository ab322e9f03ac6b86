package app.error

import app.core.ApiException2

/**
 * ApiException with just a string message
 */
class MessageException(message: String) : ApiException2(message)
