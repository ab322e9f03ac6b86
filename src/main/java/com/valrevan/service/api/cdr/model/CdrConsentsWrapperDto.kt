/*
 * Gson model for a consent list under data with its CdrMetadata under meta; both default to null.
 */
package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CdrConsentsWrapperDto(

        @SerializedName("data")
        var data: List<CdrConsentDto>? = null,

        @SerializedName("meta")
        var meta: CdrMetadata? = null

) : Serializable
