/*
 * Serializable amount and currency pair; amount is a BigDecimal, so parsed decimals keep their
 * exact value.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

data class BbPaymentAmount(
    @SerializedName("amount")
    var amount: BigDecimal? = null,
    @SerializedName("currency")
    var currency: String? = null
) : Serializable
