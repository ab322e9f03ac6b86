package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One cheque of a bank cheque request: the account it is drawn on, its payee and its amount.
 */
data class BbTransactionInfo(
    @SerializedName("debtor_account") var debtorAccount: BbPaymentAccount? = null,
    @SerializedName("creditor_account") var creditorAccount: BbPaymentAccount? = null,
    @SerializedName("instructed_amount") var instructedAmount: BbPaymentAmount? = null
) : Serializable
