package com.valrevan.service.api.mfa.model.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One authorisation of a payment intent: its status, when it last changed and who gave it.
 */
data class IntentAuthorisationDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("updated_time")
    val updatedTime: String? = null,
    @SerializedName("authoriser_name")
    val authoriserName: String? = null
) : Serializable
