/*
 * Holds a file payment initiation that Gson maps to and from snake_case JSON keys, with the
 * payment info and supplementary data types nested inside it. Every field is nullable and defaults
 * to null, so a missing key leaves its field null.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class MboFilePaymentInitiation(
        @SerializedName("control_sum")
        val controlSum: BigDecimal? = null,
        @SerializedName("file_hash")
        val fileHash: String? = null,
        @SerializedName("file_reference")
        val fileReference: String? = null,
        @SerializedName("file_type")
        val fileType: String? = null,
        @SerializedName("number_of_transactions")
        val numberOfTransactions: Int? = null,
        @SerializedName("pmt_inf")
        val paymentInfo: MboFilePaymentPaymentInfo? = null,
        @SerializedName("requested_execution_date")
        val requestedExecutionDate: String? = null,
        @SerializedName("supplementary_data")
        val supplementaryData: MboFilePaymentSupplementaryData? = null
) : Serializable
