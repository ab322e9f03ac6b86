/*
 * Exception type carrying only a message, built on ApiException2.
 */
package exceptions

import app.core.ApiException2

class MessageException(message: String) : ApiException2(message)
