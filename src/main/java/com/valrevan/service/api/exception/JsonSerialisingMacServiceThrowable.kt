/*
 * Network error for an unreadable response; it passes the same text as both message and
 * description, so the text appears only once.
 */
package com.valrevan.service.api.exception

open class JsonSerialisingMacServiceThrowable(
    message: String = "Failed reading response",
    cause: Throwable?,
    url: String? = null,
) : NetworkMacServiceThrowable(
    errorMessage = message,
    description = message,
    cause = cause,
    url = url
)
