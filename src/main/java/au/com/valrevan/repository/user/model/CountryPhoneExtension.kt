/*
 * Describes a country for phone entry, read from JSON through Gson's serialized names, with
 * optional coordinates, a greeting and a sanction flag.
 */
package au.com.valrevan.repository.user.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

/**
 * Coordinates default to zero when not given; isExtremeRisked has no SerializedName, so Gson
 * matches it by its field name.
 */
data class CountryPhoneExtension(
    @SerializedName("name")
    val displayName: String,
    @SerializedName("flag")
    val flagEmoji: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("dialCode")
    val dialCode: String,
    @SerializedName("latitude")
    val latitude: BigDecimal = BigDecimal.ZERO,
    @SerializedName("longitude")
    val longitude: BigDecimal = BigDecimal.ZERO,
    @SerializedName("greeting")
    val greeting: String? = null,
    @SerializedName("hasSanction")
    val hasSanction: Boolean = false,
    val isExtremeRisked: Boolean = false
) : Serializable
