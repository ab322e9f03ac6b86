/*
 * Exception for service failures with no specific cause. Each constructor passes its values to
 * MacServiceThrowable and uses a fixed generic message when the caller gives none.
 */
package com.valrevan.service.api.exception

open class UnknownMacServiceThrowable : MacServiceThrowable {

    constructor(
        throwable: Throwable? = null,
        url: String? = null
    ) : super(MESSAGE_SERVICE_ERROR_UNKNOWN, throwable, url)

    constructor(
        error: String,
        throwable: Throwable? = null,
        url: String? = null
    ) : super(error, throwable, url)

    /**
     * This HTTP-status variant always uses the generic message, because there is no parameter for
     * a custom message.
     */
    constructor(
        httpStatusCode: Int,
        errorType: String?,
        url: String?,
        throwable: Throwable? = null
    ) : super(
        httpStatusCode,
        errorType,
        url,
        MESSAGE_SERVICE_ERROR_UNKNOWN,
        throwable
    )

    companion object {
        private const val MESSAGE_SERVICE_ERROR_UNKNOWN = "Unknown service error!"
    }
}
