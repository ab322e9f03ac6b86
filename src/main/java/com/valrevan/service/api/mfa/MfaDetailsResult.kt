/*
 * Status plus payload of an MFA activity; errorList prefers primaryErrors, even if empty, then
 * fallbackErrors, else empty.
 */
package com.valrevan.service.api.mfa

import au.com.valrevan.helper.Error

class MfaDetailsResult<RESPONSE_DATA>(
    val status: Status,
    val data: RESPONSE_DATA,
    private val primaryErrors: List<Error>? = null,
    private val fallbackErrors: List<Error>? = null
) {
    val errorList: List<Error>
        get() = primaryErrors ?: fallbackErrors ?: emptyList()
}
