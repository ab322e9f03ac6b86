/*
 * Metadata for consent lists: expiry and generation times plus mgl_cdr_token, all kept as raw
 * nullable strings.
 */
package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CdrMetadata(

    @SerializedName("expires_at")
    var expiresAt: String? = null,

    @SerializedName("generated_at")
    var generatedAt: String? = null,

    @SerializedName("mgl_cdr_token")
    var mglCdrToken: String? = null

) : Serializable
