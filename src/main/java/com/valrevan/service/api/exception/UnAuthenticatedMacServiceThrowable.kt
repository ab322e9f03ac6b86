/*
 * Fixed 401 error with no url or error type. The message defaults to the session-timed-out text,
 * but subclasses such as the hard-locked error pass their own.
 */
package com.valrevan.service.api.exception

open class UnAuthenticatedMacServiceThrowable(message: String = MESSAGE_SESSION_TIME_OUT) : MacServiceThrowable(
    httpStatusCode = 401,
    errorType = null,
    url = null,
    message = message,
    throwable = null
) {

    companion object {
        private const val MESSAGE_SESSION_TIME_OUT = "Session timed out, please relogin!"
    }
}
