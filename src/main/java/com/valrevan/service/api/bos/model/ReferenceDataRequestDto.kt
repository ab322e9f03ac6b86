package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * The reference lists asked for.
 */
data class ReferenceDataRequestDto(
    @SerializedName("referenceDataPayLoad")
    val referenceDataPayLoad: List<ReferenceDataPayLoadDto>
)
