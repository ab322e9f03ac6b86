package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * The businesses that matched the search; null when none came back.
 */
data class BosEntitySearchDataDto(
    @SerializedName("matches")
    val matches: List<MatchedItemDto>? = null
)
