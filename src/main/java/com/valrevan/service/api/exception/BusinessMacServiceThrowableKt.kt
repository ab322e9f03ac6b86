/*
 * Reads error details from any Throwable. Codes come only from a BusinessMacServiceThrowable whose
 * macError is an ErrorResponse, and status 429 marks too many requests.
 */
@file:JvmName("BusinessMacServiceThrowableKt")

package com.valrevan.service.api.exception

import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.getErrorCodes

fun Throwable.asErrorResponseCodes(): List<String>? {
    val errorResponse = (this as? BusinessMacServiceThrowable)
        ?.macError as? ErrorResponse
        ?: return null

    // An empty code list becomes null, so callers only need to check for null.
    return errorResponse.getErrorCodes().takeIf { it.isNotEmpty() }
}

val Throwable.isTooManyRequestError: Boolean
    get() = (this as? BusinessMacServiceThrowable)?.httpStatusCode == 429

/**
 * Returns null when there are no codes at all.
 */
fun Throwable.singleErrorResponseCode(): String? = this.asErrorResponseCodes()?.firstOrNull()
