/*
 * Signals a corrupted session. The HTTP constructor keeps the status code and accepts a null error
 * type or url, but it always swaps in the fixed register-again message.
 */
package com.valrevan.service.api.exception

class CorruptedSessionMacServiceThrowable : MacServiceThrowable {

    companion object {
        private const val MESSAGE_SESSION_TIME_OUT = "Session corrupted, please register again!"
    }

    constructor() : super(MESSAGE_SESSION_TIME_OUT)
    constructor(error: String) : super(error)
    constructor(httpStatusCode: Int, errorType: String?, url: String?) : super(
        httpStatusCode = httpStatusCode,
        errorType = errorType,
        url = url,
        message = MESSAGE_SESSION_TIME_OUT,
        throwable = null
    )
}
