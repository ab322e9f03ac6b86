package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The payments of a business-banking domestic (RTGS) payment and the date it is processed.
 */
data class BbDttPaymentInitiation(
    @SerializedName("transaction_info")
    var transactionInfo: List<BbTransactionInfo>? = null,
    @SerializedName("supplementary_data")
    var supplementaryData: SupplementaryData? = null
) : Serializable {

    data class SupplementaryData(
        @SerializedName("processing_date")
        var processingDate: String? = null
    ) : Serializable
}
