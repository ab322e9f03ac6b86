/*
 * One error entry from a response, holding a code, message, path segments and extra details.
 */
package com.valrevan.service.api.omnichannel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class OmniErrorDto(
    @SerializedName("code") val code: String? = null,
    @SerializedName("path") val path: List<String>? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("extensions") val extensions: OmniExtensionsDto? = null
) : Serializable {

    /**
     * Matches by substring per segment, so path ["user","emailAddress"] matches "email"; a null
     * path never matches.
     */
    fun hasErrorOn(path: String): Boolean = this.path?.firstOrNull { it.contains(path) } != null
}
