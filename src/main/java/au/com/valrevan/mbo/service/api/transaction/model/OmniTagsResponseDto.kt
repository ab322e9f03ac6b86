/*
 * Maps the "libraryTags" payload to a tag set with an id, a domain and a list of tag strings.
 * Every field, nested or not, defaults to null when the JSON omits it.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OmniTagsResponseDto(
        @SerializedName("libraryTags")
        val libraryTags: TagsForUser? = null
) : Serializable {
    data class TagsForUser(
            @SerializedName("id")
            val id: String? = null,
            @SerializedName("domain")
            val domain: String? = null,
            @SerializedName("tags")
            val tags: List<String>? = null
    ) : Serializable
}
