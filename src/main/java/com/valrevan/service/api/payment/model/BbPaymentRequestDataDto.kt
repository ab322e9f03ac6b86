/*
 * Puts a payment request response object under the JSON key data; it may be null.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BbPaymentRequestDataDto(
    @SerializedName("data")
    var paymentRequest: BbPaymentRequestResponseDto? = null
) : Serializable
