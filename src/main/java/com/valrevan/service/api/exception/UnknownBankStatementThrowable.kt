/*
 * Passes its status, error type, url and cause unchanged to UnknownMacServiceThrowable.
 */
package com.valrevan.service.api.exception

class UnknownBankStatementThrowable(
    httpStatusCode: Int,
    errorType: String?,
    url: String?,
    throwable: Throwable? = null,
) : UnknownMacServiceThrowable(
    httpStatusCode,
    errorType,
    url,
    throwable,
)
