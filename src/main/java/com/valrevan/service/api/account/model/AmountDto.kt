package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * An amount of a loan or card repayment, with its currency, credit/debit code and kind. Keys
 * missing from the response stay null.
 */
data class AmountDto(
    @field:SerializedName("amount")
    val amount: BigDecimal? = null,
    @field:SerializedName("currency")
    val currency: String? = null,
    @field:SerializedName("cr_dr_code")
    val crDrCode: String? = null,
    @field:SerializedName("amount_type")
    val amountType: String? = null
) : Serializable
