package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Flags on a transaction: whether it is a transfer between the user's own accounts, and whether
 * its category applies to all like it. A null flag is left unchanged.
 */
class TransactionFlagsDto : Serializable {
    @SerializedName("internal-payment") var internalPayment: Boolean? = null
    @SerializedName("apply-all") var applyAll: Boolean? = null
}
