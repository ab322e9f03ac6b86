package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Request payload of a business-banking close-account activity (the request of its MfaBb*Dto): its
 * data, which carries the initiation the close-account handler fills in from the tasks.
 */
data class BbCloseAccountRequestPayloadDto(
    @SerializedName("data")
    var data: BbCloseAccountRequestDataDto? = null
) : Serializable
