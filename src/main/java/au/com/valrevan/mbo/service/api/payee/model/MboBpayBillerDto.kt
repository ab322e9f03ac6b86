/*
 * Carries one BPAY biller record, each property bound by Gson to the snake_case JSON key in its
 * annotation.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property defaults to null, so a key missing from the JSON leaves that property null.
 */
data class MboBpayBillerDto(
    @SerializedName("crn")
    val crn: String? = null,
    @SerializedName("biller_code")
    val billerCode: String? = null,
    @SerializedName("biller_short_name")
    val billerShortName: String? = null,
    @SerializedName("variable_crn")
    val variableCrn: Boolean? = null
) : Serializable
