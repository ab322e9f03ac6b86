/*
 * Holds confirmed account details (BSB, number, legal name, payee name, account type,
 * recently-opened flag) read by Gson from camelCase keys.
 */
package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName

data class ConfirmedDataDto constructor(
        @SerializedName("bsb") val bsb: String? = null,
        @SerializedName("accountNumber") val accountNumber: String? = null,
        @SerializedName("fullLegalAccountName") val fullLegalAccountName: String? = null,
        @SerializedName("payeeName") val payeeName: String? = null,
        @SerializedName("customerAccountType") val customerAccountType: CustomerAccountType? = null,
        @SerializedName("accountRecentlyOpened") val accountRecentlyOpened: Boolean? = null
)
