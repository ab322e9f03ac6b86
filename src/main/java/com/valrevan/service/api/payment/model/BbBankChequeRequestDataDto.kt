/*
 * Middle layer of the cheque request, holding the initiation body under the initiation key.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BbBankChequeRequestDataDto(
    @SerializedName("initiation")
    var initiation: BbBankChequeInitiation? = null
) : Serializable
