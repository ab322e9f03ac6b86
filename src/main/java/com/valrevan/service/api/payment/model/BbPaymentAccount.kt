/*
 * Serializable Gson model of a payment account whose fields default to null. It also derives a
 * combined BSB and account-number string.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import app.core.BsbFormatter

data class BbPaymentAccount(
    @SerializedName("identification")
    var identification: String? = null,
    @SerializedName("secondary_identification")
    var secondaryIdentification: String? = null,
    @SerializedName("issuer")
    var issuer: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("scheme_name")
    var schemeName: String? = null
) : Serializable {

    /**
     * Recomputed on every read from issuer and identification, so changing either field changes
     * the result; BsbFormatter decides the combined format.
     */
    val formattedBsbAccountNumber: String?
        get() = BsbFormatter.combineBsbAccount(issuer, identification)
}
