/*
 * Pairs an entity type with a code, mapped by Gson from snake_case JSON keys.
 */
package au.com.valrevan.repository.bos.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApraCode(
    @SerializedName("entity_type") val entityType: String? = null,
    @SerializedName("code") val code: String? = null
) : Serializable
