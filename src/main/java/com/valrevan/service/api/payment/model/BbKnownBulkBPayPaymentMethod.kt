package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

/**
 * The payment methods of a business-banking bulk BPAY payment that the app knows. Gson leaves an
 * unknown method null.
 */
enum class BbKnownBulkBPayPaymentMethod {
    @SerializedName("DIRECT_DEBIT")
    DIRECT_DEBIT,

    @SerializedName("CREDIT_TRANSFER")
    CREDIT_TRANSFER
}
