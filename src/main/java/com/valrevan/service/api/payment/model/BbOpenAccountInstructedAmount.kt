package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The opening deposit's amount and its currency; either stays null when its key is missing.
 */
data class BbOpenAccountInstructedAmount(
    @SerializedName("amount")
    var amount: BigDecimal? = null,
    @SerializedName("currency")
    var currency: String? = null
) : Serializable
