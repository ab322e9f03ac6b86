/*
 * Gson-mapped error body that exposes its single error string through MacError and is compared by
 * that string alone.
 */
package com.valrevan.service.api

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.error.MacError

import java.io.Serializable

/**
 * Error body that carries a single message under "error".
 */
class BankStatementErrorResponse : MacError, Serializable {

    @SerializedName("error")
    private var mError: String? = null

    /**
     * Falls back to an empty string when the body had no error field.
     */
    override fun getGenericError(): String = mError ?: ""

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is BankStatementErrorResponse) {
            return false
        }

        if (mError != other.mError) {
            return false
        }

        return true
    }

    /**
     * Matches equals: equal messages give equal hashes, and a null message hashes to 0.
     */
    override fun hashCode(): Int = mError?.hashCode() ?: 0
}
