package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Who a transaction was paid to: a BPAY biller by code and customer reference, or an account by
 * BSB and number, with the payee's name. A bare instance stands for unknown details.
 */
data class TransactionPayeeDetailsDto(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("bsb") val bsb: String? = null,
    @SerializedName("accountNumber") val accountNumber: String? = null,
    @SerializedName("referenceNumber") val referenceNumber: String? = null
) : Serializable
