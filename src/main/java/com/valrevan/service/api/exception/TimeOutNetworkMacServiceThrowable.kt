/*
 * Network error whose single message, "Time out!" by default, appears once because the message and
 * description match.
 */
package com.valrevan.service.api.exception

open class TimeOutNetworkMacServiceThrowable(
    message: String = "Time out!",
    cause: Throwable? = null,
    url: String? = null,
) : NetworkMacServiceThrowable(
    errorMessage = message,
    description = message,
    cause = cause,
    url = url
)
