/*
 * Gson envelope that pairs consent details under "data" with metadata under "meta", both
 * defaulting to null.
 */
package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CdrConsentDetailsWrapperDto(

    @SerializedName("data") var data: CdrConsentDetails? = null,

    @SerializedName("meta") var meta: CdrMetadata? = null

) : Serializable
