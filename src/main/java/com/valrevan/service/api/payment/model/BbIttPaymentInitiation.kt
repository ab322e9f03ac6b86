package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A business-banking international payment: the currency it is sent in, its reason, its
 * transactions and the processing details.
 */
data class BbIttPaymentInitiation(
    @SerializedName("currency_of_transfer")
    var currencyOfTransfer: String? = null,
    @SerializedName("purpose")
    var purpose: String? = null,
    @SerializedName("transaction_info")
    var transactionInfo: List<BbIttPaymentTransactionInfo>? = null,
    @SerializedName("supplementary_data")
    var supplementaryData: SupplementaryData? = null
) : Serializable {

    data class SupplementaryData(
        @SerializedName("currency_of_transfer_description")
        var currencyOfTransferDescription: String? = null,
        @SerializedName("processing_date")
        var processingDate: String? = null
    ) : Serializable
}
