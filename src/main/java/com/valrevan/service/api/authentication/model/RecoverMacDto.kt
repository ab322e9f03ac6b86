package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * The MAC recovery request: the details that identify the customer.
 */
data class RecoverMacDto(
    @SerializedName("dob")
    val dob: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("fullName")
    val fullName: String
)
