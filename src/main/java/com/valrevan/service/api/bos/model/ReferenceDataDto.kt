package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * One reference list: its name and items.
 */
data class ReferenceDataDto(
    @SerializedName("listName")
    val listName: String? = null,

    @SerializedName("listItems")
    val listItems: List<ListItemDto>? = null
)
