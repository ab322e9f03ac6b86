/*
 * Serializable holder for a list of Tag objects under the JSON key tags.
 */
package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TagData(
    @SerializedName("tags")
    val tags: List<Tag>
) : Serializable
