package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * The business search result, under "data".
 */
data class BosEntitySearchResponseDataDto(
    @SerializedName("data")
    val data: BosEntitySearchDataDto? = null
)
