package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The account the opening deposit comes from: the issuer is its BSB and the identification its
 * account number.
 */
data class BbOpenAccountAccountInformation(
    @SerializedName("party_name")
    var partyName: String? = null,
    @SerializedName("account_identification_issuer")
    var accountIdentificationIssuer: String? = null,
    @SerializedName("account_identification")
    var accountIdentification: String? = null
) : Serializable
