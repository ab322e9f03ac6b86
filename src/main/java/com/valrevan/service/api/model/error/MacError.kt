/*
 * Error contract whose generic message defaults to the shared empty constant.
 */
package com.valrevan.service.api.model.error

interface MacError {
    fun getGenericError(): String {
        return EMPTY_GENERIC_ERROR
    }

    companion object {
        const val EMPTY_GENERIC_ERROR = ""
    }
}
