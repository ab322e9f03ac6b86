package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All the user's tags, under "data".
 */
data class TagsDto(
    @SerializedName("data") val data: TagData
) : Serializable
