/*
 * Optional cheque details: a processing date kept as a raw string and the delivery information.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BbBankChequeSupplementaryData(
    @SerializedName("processing_date")
    var processingDate: String? = null,
    @SerializedName("delivery")
    var delivery: Delivery? = null
) : Serializable
