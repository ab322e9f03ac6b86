/*
 * Carries optional error codes and an activity type with a message that defaults to
 * ERROR_RETRYABLE; the status code stays 0.
 */
package com.valrevan.service.api.exception

class ErrorRetryableThrowable(
    val errorCodes: List<String>?,
    val activityType: String? = null,
    message: String = "ERROR_RETRYABLE",
    throwable: Throwable? = null,
) : MacServiceThrowable(message = message, throwable = throwable)
