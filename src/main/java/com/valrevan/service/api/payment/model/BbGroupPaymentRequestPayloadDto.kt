package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Top-level group payment payload, with the request data under the JSON key "data".
 */
data class BbGroupPaymentRequestPayloadDto(
    @SerializedName("data")
    var data: BbGroupPaymentRequestDataDto? = null,
) : Serializable
