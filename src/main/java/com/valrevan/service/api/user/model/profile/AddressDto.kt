/*
 * Mutable Gson model of a postal address in which every field is a nullable String var defaulting
 * to null, so a key missing from the JSON leaves its field null.
 */
package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements java.io.Serializable so whole address instances can be Java-serialized.
 */
class AddressDto : Serializable {

    @SerializedName("country")
    var country: String? = null

    @SerializedName("line1")
    var line1: String? = null

    @SerializedName("line2")
    var line2: String? = null

    @SerializedName("line3")
    var line3: String? = null

    @SerializedName("postcode")
    var postcode: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("suburb")
    var suburb: String? = null

    @SerializedName("type")
    var type: String? = null
}
