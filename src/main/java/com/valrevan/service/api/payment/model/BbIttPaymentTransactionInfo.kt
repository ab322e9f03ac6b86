package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One transaction of an international payment: the payee, the payee's account and bank, and the
 * amount.
 */
data class BbIttPaymentTransactionInfo(
    @SerializedName("creditor")
    var creditor: BbIttCdtTrfCreditor? = null,
    @SerializedName("creditor_account")
    var creditorAccount: BbPaymentAccount? = null,
    @SerializedName("creditor_agent")
    var creditorAgent: BbIttCdtTrfCreditorAgent? = null,
    @SerializedName("instructed_amount")
    var instructedAmount: BbPaymentAmount? = null
) : Serializable
