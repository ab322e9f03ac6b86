/*
 * Pulls codes, action codes and messages out of a possibly null ErrorResponse. Each method returns
 * an empty list or the fixed fallback message when nothing is present, so callers never see null.
 * Code lookups read either errorList or errorsList, and getPayIdErrorCodes prefers errorsList.
 */
package com.valrevan.service.api

class ErrorResponseHelper {

    fun getErrorCodes(errorResponse: ErrorResponse?): List<String> {
        return errorResponse?.errorList?.mapNotNull { error -> error.code } ?: emptyList()
    }

    fun getErrorsCodes(errorResponse: ErrorResponse?): List<String> {
        return errorResponse?.errorsList?.mapNotNull { error -> error.code } ?: emptyList()
    }

    fun getPayIdErrorCodes(errorResponse: ErrorResponse?): List<String> {
        // Falls back to errorList when errorsList is null or empty, or when every entry's code is
        // null, because mapNotNull drops null codes.
        return getErrorsCodes(errorResponse).ifEmpty {
            getErrorCodes(errorResponse)
        }
    }

    fun getErrorActionCodes(errorResponse: ErrorResponse?): List<String> {
        return errorResponse?.errorList?.mapNotNull { error -> error.actionCode } ?: emptyList()
    }

    fun getErrorMessageForErrorCode(errorCode: String, errorResponse: ErrorResponse?): String {
        // Takes the first entry with a matching code; the fallback text is returned if none
        // matches or that entry's message is null.
        val error = errorResponse?.errorList?.find { error ->
            error.code == errorCode
        }
        return error?.message ?: MESSAGE_SERVER_ERROR_WITH_NO_RESPONSE
    }

    fun getGenericError(errorResponse: ErrorResponse?): String {
        val genericErrorMessage: StringBuilder = StringBuilder()
        // Joins each non-null actionDesc with newlines, so descriptions A and B give "A\nB";
        // entries without one are skipped.
        errorResponse?.errorList?.takeIf { it.isNotEmpty() }?.forEach { error ->
            if (error.actionDesc != null) {
                if (genericErrorMessage.toString().isNotEmpty()) {
                    genericErrorMessage.append("\n")
                }
                genericErrorMessage.append(error.actionDesc!!)
            }
        }
        if (genericErrorMessage.isEmpty()) genericErrorMessage.append(
            MESSAGE_SERVER_ERROR_WITH_NO_RESPONSE
        )
        return genericErrorMessage.toString()
    }

    fun getMfaDataErrorCodes(errorResponse: ErrorResponse?): List<String> {
        return errorResponse?.mfaPayloadError?.errorList()?.mapNotNull { error -> error.code }
            ?: emptyList()
    }


    companion object {
        //Show error message that a server error has occurred if no error details present
        const val MESSAGE_SERVER_ERROR_WITH_NO_RESPONSE =
            "Sorry! Something went wrong. Please try again later."
    }
}
