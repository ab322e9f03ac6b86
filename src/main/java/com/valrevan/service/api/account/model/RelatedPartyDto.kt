package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A party tied to an account as the API sends it. Every field defaults to null, so any may be
 * missing.
 */
data class RelatedPartyDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("tfnProvided")
    val tfnProvided: Boolean? = null,
    @SerializedName("accountMethodOfOperation")
    val accountMethodOfOperation: String? = null,
    @SerializedName("role")
    val role: String? = null
) : Serializable
