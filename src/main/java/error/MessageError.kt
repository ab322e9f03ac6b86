/*
 * Wraps a caller-supplied message text in an ApiException2 subclass by overriding message.
 */
package error

import app.core.ApiException2

class MessageError(override val message: String) : ApiException2()
