package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Request payload of a business-banking term-deposit partial withdrawal activity (the request of
 * its MfaBb*Dto): its data, which carries the initiation the handler fills in from the tasks.
 */
data class BbTdPartialWithdrawalRequestPayloadDto(
    @SerializedName("data")
    var data: BbTdPartialWithdrawalRequestDataDto? = null
) : Serializable
