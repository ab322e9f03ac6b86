package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

/**
 * The payment methods of a business-banking payment file that the app knows. Gson leaves an
 * unknown method null.
 */
enum class BbKnownFilePaymentMethod {
    @SerializedName("DIRECT_DEBIT")
    DIRECT_DEBIT,

    @SerializedName("CREDIT_TRANSFER")
    CREDIT_TRANSFER
}
