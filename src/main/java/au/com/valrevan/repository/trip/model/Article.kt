package au.com.valrevan.repository.trip.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A travel article the trip summary offers: its title, the bundled image it shows (by drawable
 * name) and the page it opens. The remote configuration lists them under the trip repository's
 * article key.
 */
data class Article(
    @SerializedName("title") val title: String,
    @SerializedName("image") val imageResourceName: String? = null,
    @SerializedName("url") val url: String,
) : Serializable
