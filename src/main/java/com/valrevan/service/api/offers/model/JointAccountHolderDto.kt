package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName

/**
 * One customer who may hold a joint account with the user.
 */
data class JointAccountHolderDto(
    @SerializedName("mac")
    val mac: String,

    @SerializedName("firstName")
    val firstName: String? = null,

    @SerializedName("lastName")
    val lastName: String? = null,

    @SerializedName("tfnProvided")
    val tfnProvided: Boolean = false,

    @SerializedName("isDuplicate")
    val isDuplicate: Boolean = false,

    @SerializedName("resourceId")
    val resourceId: String? = null
)
