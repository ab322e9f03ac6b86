/*
 * Types the payload of a response wrapper that lists offers for one resource id, nested as
 * DataDto, then FaOffersByResourceIdDto, then FaOfferDto entries.
 */
package com.valrevan.service.api.quabeza.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto
import com.google.gson.annotations.SerializedName

class FaOffersByResourceIdOutputWrapperDto : MboResponseWrapperDto<FaOffersByResourceIdOutputWrapperDto.DataDto>() {

    data class DataDto(
        @SerializedName("faOffersByResourceId")
        val faOffersByResourceId: FaOffersByResourceIdDto? = null
    )

    /**
     * When the offers key is absent, the field is null, not an empty list.
     */
    data class FaOffersByResourceIdDto(
        @SerializedName("resourceId")
        val resourceId: String? = null,
        @SerializedName("offers")
        val offers: List<FaOfferDto>? = null
    )
}
