package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Top-level payload of a business-banking international payment, with the request data under
 * "data".
 */
data class BbIttPaymentRequestPayloadDto(
    @SerializedName("data")
    var data: Data? = null
) : Serializable {

    data class Data(
        @SerializedName("initiation")
        var initiation: BbIttPaymentInitiation? = null
    ) : Serializable
}
