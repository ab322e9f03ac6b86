/*
 * Signals a locked account; the HTTP constructor keeps the status, error type and url but always
 * uses the fixed locked message. The one-string constructor takes any message instead.
 */
package com.valrevan.service.api.exception

class AccountLockedThrowable : MacServiceThrowable {

    companion object {
        private const val MESSAGE_ACCOUNT_LOCKED = "Mac has been locked"
    }

    constructor() : super(MESSAGE_ACCOUNT_LOCKED)
    constructor(error: String) : super(error)
    constructor(httpStatusCode: Int, errorType: String, url: String) : super(
        httpStatusCode = httpStatusCode,
        errorType = errorType,
        url = url,
        message = MESSAGE_ACCOUNT_LOCKED,
        throwable = null
    )
}
