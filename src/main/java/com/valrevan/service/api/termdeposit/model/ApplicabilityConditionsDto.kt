package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The conditions under which a rate tier applies, as text.
 */
data class ApplicabilityConditionsDto(
    @SerializedName("additionalInfo")
    val additionalInfo: String? = null
) : Serializable
