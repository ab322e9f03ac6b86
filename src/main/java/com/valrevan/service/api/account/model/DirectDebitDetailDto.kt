package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One direct debit set up to pay a repayment: the paying account and the kind of debit.
 */
data class DirectDebitDetailDto(
    @field:SerializedName("payment_advice_id")
    val paymentAdviceId: String? = null,
    @field:SerializedName("account_bsb")
    val accountBsb: String? = null,
    @field:SerializedName("account_number")
    val accountNumber: String? = null,
    @field:SerializedName("account_name")
    val accountName: String? = null,
    @field:SerializedName("direct_debit_type")
    val directDebitType: String? = null
) : Serializable
