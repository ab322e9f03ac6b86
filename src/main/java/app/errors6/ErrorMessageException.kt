package app.errors6

import app.core.ApiException2

/**
 * An [ApiException2] carrying an error message.
 */
class ErrorMessageException(
    message: String,
) : ApiException2(message)
