package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * A postal or residential address of the applicant.
 */
data class NtbMailingDto(
    @SerializedName("address")
    val address: NtbAddressDto
)
