package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * An address as the business search returns it, in parts; any absent key leaves its field null.
 */
data class AddressDetailDto(
    @SerializedName("unit")
    val unit: String? = null,
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("street")
    val street: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("postalCode")
    val postalCode: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("countryName")
    val countryName: String? = null,
    @SerializedName("unformattedAddress")
    val unformattedAddress: String? = null,
    @SerializedName("formattedRawAddress")
    val formattedRawAddress: String? = null,
    @SerializedName("level")
    val level: String? = null,
    @SerializedName("entrance")
    val entrance: String? = null,
    @SerializedName("suburb")
    val suburb: String? = null,
    @SerializedName("island")
    val island: String? = null,
    @SerializedName("house")
    val house: String? = null,
    @SerializedName("stateDistrict")
    val stateDistrict: String? = null
)
