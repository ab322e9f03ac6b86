/*
 * Gson-mapped error body that holds error lists under "error" and "errors" plus an MFA payload
 * under "data", and equality uses the two lists only.
 */
package com.valrevan.service.api

import au.com.valrevan.helper.Error

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.error.MacError

import java.io.Serializable

class ErrorResponse : MacError, Serializable {

    @SerializedName("error")
    var errorList: List<Error>? = null

    @SerializedName("data")
    internal var mfaPayloadError: MFAPayloadErrorResponseWrapper? = null

    @SerializedName("errors")
    var errorsList: List<Error>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ErrorResponse) {
            return false
        }

        if (errorList != other.errorList || errorsList != other.errorsList) {
            return false
        }

        return true
    }

    /**
     * Each call builds a new ErrorResponseHelper that derives the message from this object.
     */
    override fun getGenericError() = ErrorResponseHelper().getGenericError(this)

    override fun hashCode(): Int {
        // Uses errorList's hash, or errorsList's when errorList is null, so objects equal by both
        // lists hash alike.
        return errorList?.hashCode() ?: errorsList?.hashCode() ?: 0
    }
}
