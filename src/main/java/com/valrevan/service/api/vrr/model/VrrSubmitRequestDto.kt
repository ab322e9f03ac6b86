package com.valrevan.service.api.vrr.model

import com.google.gson.annotations.SerializedName

/**
 * The rate review request body; its data names the facility.
 */
data class VrrSubmitRequestDto(
    @SerializedName("data") val data: VrrSubmitRequestDataDto
)
