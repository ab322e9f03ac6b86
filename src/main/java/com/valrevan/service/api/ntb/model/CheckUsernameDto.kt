package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The username to check for availability.
 */
data class CheckUsernameDto(
    @SerializedName("username")
    val username: String
)
