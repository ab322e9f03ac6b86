/*
 * Holds the creditor, debtor and transaction lists of a file payment, plus its method. Direct
 * debit transactions reuse the debtor type, and credit transfer transactions reuse the creditor
 * type.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboFilePaymentPaymentInfo(
        @SerializedName("creditor")
        val creditor: List<MboFilePaymentCreditor>? = null,
        @SerializedName("debtor")
        val debtor: List<MboFilePaymentDebtor>? = null,
        @SerializedName("drct_dbt_tx_inf")
        val directDebitTxInf: List<MboFilePaymentDebtor>? = null,
        @SerializedName("cdt_trf_tx_inf")
        val cdtTrfTxInf: List<MboFilePaymentCreditor>? = null,
        @SerializedName("pmt_mtd")
        val paymentMethod: MboFilePaymentMethod? = null
) : Serializable
