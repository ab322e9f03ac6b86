package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName

/**
 * Request object for the Lookup Payee endpoint.
 */
data class LookupPayeeRequestDto(
        // id of the submitted request
        @SerializedName("requestId") val requestId: String? = null,
        @SerializedName("mac") val mac: String? = null,
        // BSB for the account being looked up
        @SerializedName("bsb") val bsb: String? = null,
        // account number for the account being looked up
        @SerializedName("accountNumber") val accountNumber: String? = null,
        // name of the payee
        @SerializedName("payeeName") val payeeName: String? = null,
        // channel that originates the request
        @SerializedName("channelId") val channelId: String? = null,
        @SerializedName("sessionId") val sessionId: String? = null
)
