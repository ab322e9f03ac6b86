package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * Signs an existing customer in to the new-to-bank flow.
 */
data class CreateNtbSessionDto(
    @SerializedName("username")
    val username: String,

    @SerializedName("password")
    val password: String
)
