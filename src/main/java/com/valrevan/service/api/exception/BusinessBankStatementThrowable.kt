/*
 * Bank statement business error that passes every argument unchanged to the full
 * BusinessMacServiceThrowable constructor.
 */
package com.valrevan.service.api.exception

import com.valrevan.service.api.model.error.MacError

class BusinessBankStatementThrowable(
    macError: MacError,
    httpStatusCode: Int,
    errorType: String,
    url: String,
    cause: Throwable?,
) : BusinessMacServiceThrowable(macError, httpStatusCode, errorType, url, cause)
