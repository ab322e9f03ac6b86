/*
 * Holds one tin entry for Gson, where each field is nullable and defaults to null; countryCode is
 * read from the issue_location key.
 */
package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TinDetailsDto(
    @SerializedName("issue_location")
    val countryCode: String? = null,
    @SerializedName("tin_provided")
    val provided: Boolean? = null,
    @SerializedName("tin")
    val tin: String? = null,
    @SerializedName("tin_not_provided_code")
    val notProvidedReason: String? = null,
) : Serializable
