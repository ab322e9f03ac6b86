/*
 * Holds BSB details read from JSON by the annotated keys.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName

/**
 * This class matches MboBsbValidationResponseDto field for field, but it is not Serializable and
 * the wrapper does not list it.
 */
public data class MboBsbValidationDto(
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
)
