/*
 * Holds extra flags, counts and identifiers nested under supplementary_data. The credit and debit
 * counts are kept apart from the initiation's transaction total, and nothing here checks that they
 * agree.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboFilePaymentSupplementaryData(
        @SerializedName("is_private")
        val isPrivate: Boolean? = null,
        @SerializedName("number_of_credits")
        val numberOfCredits: Int? = null,
        @SerializedName("number_of_debits")
        val numberOfDebits: Int? = null,
        @SerializedName("reference_id")
        val referenceId: String? = null,
        @SerializedName("uploader")
        val uploader: String? = null
) : Serializable
