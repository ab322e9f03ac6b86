/*
 * Serializable body holding a list of tag strings under the JSON key tags.
 */
package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeleteTagsRequestDto(
    @SerializedName("tags")
    val tags: List<String>
) : Serializable
