/*
 * Gson form of an unlock error body carrying only a code. Its generic message is always the empty
 * constant, whatever the code.
 */
package com.valrevan.service.api.model.error

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.error.MacError.Companion.EMPTY_GENERIC_ERROR
import java.io.Serializable

data class TamUnlockMacErrorResponse(
        @SerializedName("code")
        var code: String? = null
) : Serializable, MacError {

    override fun getGenericError() =
            EMPTY_GENERIC_ERROR
}
