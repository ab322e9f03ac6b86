package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The payee's bank in an international credit transfer: its SWIFT/BIC code, a second code whose
 * meaning depends on the currency, its name and address.
 */
data class BbIttCdtTrfCreditorAgent(
    @SerializedName("identification")
    var identification: String? = null,
    @SerializedName("secondary_identification")
    var secondaryIdentification: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("postal_address")
    var postalAddress: PostalAddress? = null
) : Serializable
