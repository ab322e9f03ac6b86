/*
 * Serializable Gson model for one transaction entry: amount, creditor and debtor accounts and a
 * sequence number, under snake_case JSON keys.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.payment.model.BbPaymentAccount
import com.valrevan.service.api.payment.model.BbPaymentAmount
import java.io.Serializable

/**
 * All fields default to null, so missing JSON keys leave them null.
 */
data class TaskPayloadTransactionInfo(
    @SerializedName("instructed_amount")
    var instructedAmount: BbPaymentAmount? = null,
    @SerializedName("creditor_account")
    var creditorAccount: BbPaymentAccount? = null,
    @SerializedName("debtor_account")
    var debtorAccount: BbPaymentAccount? = null,
    @SerializedName("sequence_number")
    var sequenceNumber: Int? = null
) : Serializable
