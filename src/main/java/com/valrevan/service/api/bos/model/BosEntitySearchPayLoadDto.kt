package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * A business entity search: the text to look for, where to look (for example by name or
 * number), which entity types to return and the country. Every field may be left out.
 */
data class BosEntitySearchPayLoadDto(
    @SerializedName("search")
    val search: String? = null,
    @SerializedName("searchWhere")
    val searchWhere: String? = null,
    @SerializedName("entityTypeResponse")
    val entityTypeResponse: String? = null,
    @SerializedName("country")
    val country: String? = null,
)
