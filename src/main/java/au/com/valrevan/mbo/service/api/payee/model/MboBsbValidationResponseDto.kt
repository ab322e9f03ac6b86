/*
 * Describes one BSB lookup result as an item of the list inside MboBsbValidationDtoWrapper.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All fields are nullable with null defaults, so a result with absent keys still parses.
 * Serializable lets it pass through Java serialization.
 */
public data class MboBsbValidationResponseDto(
    @SerializedName("bsb_code")
    val bsbCode: String? = null,
    @SerializedName("fi_code")
    val fiCode: String? = null,
    @SerializedName("bsb_name")
    val bsbName: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("suburb")
    val suburb: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("postcode")
    val postcode: String? = null
) : Serializable
