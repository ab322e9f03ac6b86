package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * The reference lists that came back.
 */
data class ReferenceDataResponseDto(
    @SerializedName("referenceData")
    val referenceDataList: List<ReferenceDataDto>? = null
)
