package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A requested change of an account's disclosure option: where it stands as a whole, and each
 * account holder's decision on it.
 */
data class ChangeRequest(
    @SerializedName("status")
    val status: Status? = null,
    @SerializedName("decisions")
    val decisions: List<Decision>? = null,
) : Serializable {

    enum class Status {
        @SerializedName("PENDING")
        PENDING,

        @SerializedName("COMPLETED")
        COMPLETED,

        @SerializedName("CANCELLED")
        CANCELLED
    }
}
