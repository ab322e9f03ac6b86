/*
 * Network error whose identical message and description produce a single no-internet message.
 */
package com.valrevan.service.api.exception

open class NoNetworkServiceThrowable(cause: Throwable? = null, url: String? = null) : NetworkMacServiceThrowable(
    errorMessage = "No internet connection found",
    description = "No internet connection found",
    cause = cause,
    url = url
)
