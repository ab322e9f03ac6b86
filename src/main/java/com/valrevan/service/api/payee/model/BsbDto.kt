package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A BSB looked up by its code, with the short name of the branch it belongs to.
 */
data class BsbDto(
    @SerializedName("bsbCode") val bsbCode: String? = null,
    @SerializedName("shortName") val shortName: String? = null
) : Serializable
