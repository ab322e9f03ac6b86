/*
 * The extension getErrorCodes reads errorList codes first and uses errorsList only when that
 * yields none, the reverse of getPayIdErrorCodes.
 */
package com.valrevan.service.api

import au.com.valrevan.helper.Error
import serialization2.Serializer

fun ErrorResponse.getErrorCodes(): List<String> =
        ErrorResponseHelper().run {
            getErrorCodes(this@getErrorCodes).ifEmpty {
                getErrorsCodes(this@getErrorCodes)
            }
        }

fun getMfaPayloadNewErrorObject(
    serializer: Serializer,
    errorResponseJson: String
): Error? = runCatching {
    serializer.deserialize(
        MFANewErrorResponse::class.java,
        errorResponseJson,
    ).mfaPayloadError?.responsePayload?.error
}.getOrNull()
