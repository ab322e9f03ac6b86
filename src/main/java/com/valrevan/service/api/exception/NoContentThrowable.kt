/*
 * Network error with null message parts, so it always gets the unknown network message.
 */
package com.valrevan.service.api.exception

open class NoContentThrowable(cause: Throwable? = null, url: String? = null)
    : NetworkMacServiceThrowable(
        errorMessage = null,
        description = null,
        cause = cause,
        url = url
    )
