/*
 * Outermost cheque request payload; its data key wraps the next layer, so the JSON path is
 * data.initiation.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BbBankChequeRequestPayloadDto(
    @SerializedName("data")
    var data: BbBankChequeRequestDataDto? = null
) : Serializable
