package com.valrevan.service.api.vrr.model

import com.google.gson.annotations.SerializedName

/**
 * The facility whose rate review is asked for.
 */
data class VrrSubmitRequestDataDto(
    @SerializedName("facilityResourceId") val facilityResourceId: String
)
