package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An address as the application services take it. The order of the arguments is the one callers
 * pass positionally: four lines, then suburb, postcode, state and country.
 */
data class NtbAddressDto(
    @SerializedName("line1")
    val line1: String? = null,
    @SerializedName("line2")
    val line2: String? = null,
    @SerializedName("line3")
    val line3: String? = null,
    @SerializedName("line4")
    val line4: String? = null,
    @SerializedName("suburb")
    val suburb: String? = null,
    @SerializedName("postcode")
    val postcode: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("country")
    val country: String? = null
) : Serializable
