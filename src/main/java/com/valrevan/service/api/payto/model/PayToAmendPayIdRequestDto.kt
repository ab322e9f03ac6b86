package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * Moves the mandate mandateId onto the PayID payId of type payIdType.
 */
data class PayToAmendPayIdRequestDto(
    @SerializedName("mandate_id") val mandateId: String,
    @SerializedName("account_identification") val payId: String,
    @SerializedName("account_identification_issuer") val payIdType: String
)
