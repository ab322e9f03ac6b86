package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.payee.model.PayeeDto
import java.io.Serializable

/**
 * Where a payment goes: a payee, or one of the customer's own accounts by id. Either may be null.
 */
data class RecipientDto(
    @SerializedName("toPayee")
    var toPayee: PayeeDto? = null,
    @SerializedName("toAccountId")
    var toAccountId: String? = null
) : Serializable
