package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * One reference list asked for, by its name and groups.
 */
data class ReferenceDataPayLoadDto(
    @SerializedName("listName")
    val listName: String? = null,

    @SerializedName("groups")
    val groups: List<String>? = null
)
