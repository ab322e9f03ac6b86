package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The state of an activity as the server names it ("COMPLETED", "PENDING", ...); toStatusEnum maps
 * it to Status.
 */
data class MfaStatusDto(
    @SerializedName("status")
    val status: String? = null
) : Serializable
