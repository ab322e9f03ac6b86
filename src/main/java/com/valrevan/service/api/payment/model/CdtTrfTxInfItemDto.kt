/*
 * Holds one transfer entry's debtor account, creditor account and instructed amount, which Gson
 * binds from snake_case JSON keys; every field may be null.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CdtTrfTxInfItemDto(
    @SerializedName("debtor_account") var debtorAccount: BbPaymentAccount? = null,
    @SerializedName("creditor_account") var creditorAccount: BbPaymentAccount? = null,
    @SerializedName("instructed_amount") var instructedAmount: BbPaymentAmount? = null
) : Serializable
