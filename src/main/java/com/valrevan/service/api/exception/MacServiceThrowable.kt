/*
 * Base service exception that records an HTTP status, error type and url, and the first two
 * constructors append the url to the message. Status, type and url can only be set by a
 * constructor. Body, kind, url label and elapsed time stay publicly settable.
 */
package com.valrevan.service.api.exception

import app.core.ApiException2

open class MacServiceThrowable : ApiException2 {
    var body: String? = null
    var kind: String? = null
    /**
     * Zero means no status was given, and hasHttpStatusCode depends on that.
     */
    var httpStatusCode: Int = 0
        private set
    var errorType: String? = null
        private set
    var url: String? = null
        private set
    var urlLabel: String? = null
    var elapsedTime: Long? = null

    constructor(
        httpStatusCode: Int,
        errorType: String?,
        url: String?,
        message: String?,
        throwable: Throwable? = null
    ) : super(
        message = getErrorMessage(message, url),
        cause = throwable
    ) {
        this.httpStatusCode = httpStatusCode
        this.errorType = errorType
        this.url = url
    }

    constructor(message: String, throwable: Throwable? = null, url: String? = null) : super(
        message = getErrorMessage(message, url),
        cause = throwable
    ) {
        this.url = url
    }

    /**
     * Copies status, type, url and label only when the cause is a MacServiceThrowable. It reuses
     * the cause's message as it is, so the url suffix is not added a second time.
     */
    constructor(throwable: Throwable) : super(message = throwable.message, cause = throwable) {
        if (throwable is MacServiceThrowable) {
            this.httpStatusCode = throwable.httpStatusCode
            this.errorType = throwable.errorType
            this.url = throwable.url
            this.urlLabel = throwable.urlLabel
        }
    }

    fun hasHttpStatusCode(): Boolean = httpStatusCode != 0

    fun hasUrlLabel(): Boolean = urlLabel != null

    companion object {
        /**
         * Example: "Timeout" with url "/a" gives "Timeout [url:/a]". A null message with that url
         * gives "Service error on [url:/a]". A null url leaves the message unchanged.
         */
        private fun getErrorMessage(message: String?, url: String?): String? {
            var errorMessage = message
            if (url != null) {
                if (errorMessage == null) {
                    errorMessage = "Service error on"
                }
                errorMessage = "$errorMessage [url:$url]"
            }

            return errorMessage
        }
    }
}
