/*
 * Error raised when a response cannot yield usable data, keeping the response object beside the
 * usual exception details; each constructor forwards its arguments to MacServiceThrowable, then
 * stores the response.
 */
package com.valrevan.service.api.omnichannel

import com.valrevan.service.api.exception.MacServiceThrowable

class OmniMacServiceThrowable : MacServiceThrowable {

    /**
     * Set only by the constructors; stays null when no response was passed.
     */
    var dto: OmniDto? = null
        private set

    constructor(
        httpStatusCode: Int,
        errorType: String?,
        url: String?,
        message: String?,
        dto: OmniDto? = null,
        throwable: Throwable? = null
    ) : super(httpStatusCode, errorType, url, message, throwable) {
        this.dto = dto
    }

    constructor(message: String,
                dto: OmniDto?,
                throwable: Throwable? = null) : super(message, throwable) {
        this.dto = dto
    }

    constructor(throwable: Throwable, dto: OmniDto? = null) : super(throwable) {
        this.dto = dto
    }

    constructor(message: String, dto: OmniDto? = null) : super(message) {
        this.dto = dto
    }
}
