/*
 * Gson form of an OAuth error body holding a list of entries. It can map entries to constants of a
 * caller-chosen enum by exact code name, or flatten them into one text.
 */
package com.valrevan.service.api.model.error

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.OAuthAPI
import repository.emptyToNull
import java.io.Serializable

data class OAuthErrorResponse(
        @SerializedName("errors")
        var errors: List<OAuthError> = emptyList()
) : Serializable, MacError {

    inline fun <reified T> getErrorCodes(): Map<T, OAuthError>
            where T : Enum<T>,
                  T : OAuthAPI.Companion.OAuthErrorCode {

        val resultMap = buildMap<T, OAuthError> {
            errors.forEach { error ->
                try {
                    // A null code is looked up as an empty name, which no enum constant has, so
                    // the entry is skipped. For a repeated code, the later entry replaces the
                    // earlier one.
                    val key = enumValueOf<T>(error.code ?: "")
                    put(key, error)
                } catch (exception: IllegalArgumentException) {
                    // codes without a matching constant are skipped
                }
            }
        }

        return resultMap
    }

    /**
     * Each entry becomes its non-null code and detail joined by ", ", and entries are separated by
     * newlines, so (A, "x") and (B, null) give "A, x\nB".
     */
    override fun getGenericError() =
            errors.joinToString(
                    separator = "\n",
                    transform = { error ->
                        listOfNotNull(error.code, error.detail).joinToString()
                    })
                    .emptyToNull() ?: MacError.EMPTY_GENERIC_ERROR
}
