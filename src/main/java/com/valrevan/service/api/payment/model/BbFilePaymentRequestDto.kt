package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The request of a business-banking payment file: its consent and its initiation. Direct debit
 * files list creditors under creditor and debtors under directDebitTxInf; credit transfer files
 * list creditors under cdtTrfTxInf and debtors under debtor.
 */
data class BbFilePaymentRequestDto(
    @SerializedName("consent_id")
    var consentId: String? = null,
    @SerializedName("initiation")
    var initiation: Initiation? = null
) : Serializable {

    data class Initiation(
        @SerializedName("file_reference")
        var fileReference: String? = null,
        @SerializedName("control_sum")
        var controlSum: BigDecimal? = null,
        @SerializedName("payment_info")
        var paymentInfo: PaymentInfo? = null,
        @SerializedName("supplementary_data")
        var supplementaryData: SupplementaryData? = null
    ) : Serializable

    data class PaymentInfo(
        @SerializedName("payment_method")
        var paymentMethod: BbKnownFilePaymentMethod? = null,
        @SerializedName("creditor")
        var creditor: List<BbTransactionInfo>? = null,
        @SerializedName("cdt_trf_tx_inf")
        var cdtTrfTxInf: List<BbTransactionInfo>? = null,
        @SerializedName("debtor")
        var debtor: List<BbTransactionInfo>? = null,
        @SerializedName("direct_debit_tx_inf")
        var directDebitTxInf: List<BbTransactionInfo>? = null
    ) : Serializable

    data class SupplementaryData(
        @SerializedName("is_private")
        var isPrivate: Boolean? = null
    ) : Serializable
}
