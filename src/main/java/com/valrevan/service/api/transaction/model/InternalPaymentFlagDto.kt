package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName

/**
 * Marks the listed transactions as transfers between the user's own accounts, or unmarks them.
 */
class InternalPaymentFlagDto {
    @SerializedName("ids") var transactionIds: List<String>? = null
    @SerializedName("internal-payment") var isInternalTransfer: Boolean = false
}
