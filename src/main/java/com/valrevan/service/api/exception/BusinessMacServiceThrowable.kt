/*
 * Wraps a MacError in a service throwable and uses the error's generic text as the exception
 * message. It can be built with or without an HTTP status, error type and url.
 */
package com.valrevan.service.api.exception

import au.com.valrevan.helper.Error
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.model.error.MacError

open class BusinessMacServiceThrowable : MacServiceThrowable {

    /**
     * Kept so callers can read the codes behind the error; the extension functions cast it to
     * ErrorResponse.
     */
    val macError: MacError

    // Has no status code, error type and url.
    constructor(macError: MacError, cause: Throwable? = null) : super(macError.getGenericError(), cause) {
        this.macError = macError
    }

    constructor(macError: MacError, httpStatusCode: Int, errorType: String, url: String, cause: Throwable? = null) : super(
        httpStatusCode,
        errorType,
        url,
        macError.getGenericError(),
        cause
    ) {
        this.macError = macError
    }

    companion object {
        /**
         * Wraps a plain error list in an ErrorResponse as a 500 server error. The url is an empty
         * string, not null, so the message still gets an empty "[url:]" suffix.
         */
        fun from(errorList: List<Error>): BusinessMacServiceThrowable {
            val errorResponse = ErrorResponse()
            errorResponse.errorList = errorList
            return BusinessMacServiceThrowable(errorResponse, 500, MacServiceErrorConverter.KIND_SERVER_ERROR, "")
        }
    }
}
