/*
 * Typed reply for offer submission: the base wrapper carries DataDto, whose submitFaOffer entry
 * holds only a status string, null when absent.
 */
package com.valrevan.service.api.quabeza.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

import com.google.gson.annotations.SerializedName

class FaSubmitOfferOutputWrapperDto : MboResponseWrapperDto<FaSubmitOfferOutputWrapperDto.DataDto>() {

    data class DataDto(
        @SerializedName("submitFaOffer")
        val submitFaOffer: FaSubmitOfferDto? = null
    )

    data class FaSubmitOfferDto(
        @SerializedName("status")
        val status: String? = null
    )
}
