package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

/**
 * A secondary user of an account and whether data sharing is active for them.
 */
data class CdrSecondaryUser(
    @SerializedName("macId")
    val macId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("active")
    val active: Boolean
)
