package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.MetadataDto

/**
 * The metadata of a payment answer: besides the server time, the payments that look like
 * duplicates of this one.
 */
class PaymentResponseMetaDataDto : MetadataDto() {
    @SerializedName("relatedPayments")
    var relatedPayments: List<String>? = null
}
