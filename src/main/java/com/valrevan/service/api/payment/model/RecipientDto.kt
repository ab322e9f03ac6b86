package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.payee.model.PayeeDto
import java.io.Serializable

/**
 * Who a payment goes to: one of the user's own accounts (toAccountId) or a payee (toPayee). A
 * payment needs one of the two.
 */
data class RecipientDto(
    @SerializedName("toPayee")
    var toPayee: PayeeDto? = null,
    @SerializedName("toAccountId")
    var toAccountId: String? = null
) : Serializable
