package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

/**
 * Data section of the consent details response: { data: { consentInfo: ConsentDto } }
 */
data class ConsentDetailsDataDto(
    @SerializedName("consentInfo")
    val consentInfo: ConsentDto?
)
