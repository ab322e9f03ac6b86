/*
 * Builds the request body that pairs a biller code with a CRN.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null with no defaults, so callers must supply each one.
 */
data class MboCrnValidationRequestDto(
    @SerializedName("biller_code")
    val billerCode: String,
    @SerializedName("crn")
    val crn: String
)
