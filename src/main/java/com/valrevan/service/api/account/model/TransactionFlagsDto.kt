package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * Flags sent with a payment; a flag left null is not sent.
 */
class TransactionFlagsDto {
    @SerializedName("internalPayment")
    var internalPayment: Boolean? = null

    @SerializedName("applyAll")
    var applyAll: Boolean? = null
}
