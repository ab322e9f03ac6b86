package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The payments of a group payment, one BbTransactionInfo per creditor.
 */
data class BbGroupPaymentInitiation(
    @SerializedName("transaction_info")
    var transactionInfo: List<BbTransactionInfo>? = null,
) : Serializable
