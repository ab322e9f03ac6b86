/*
 * Describes a payment account as Gson reads it from snake_case JSON keys, with every field
 * nullable, and derives one string that combines the issuer with the identification.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import app.core.BsbFormatter
import java.io.Serializable

data class MboFilePaymentAccount(
    @SerializedName("scheme_name") val schemeName: String? = null,
    @SerializedName("identification") val identification: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("secondary_identification") val secondaryIdentification: String? = null,
    @SerializedName("issuer") val issuer: String? = null
    ): Serializable {

        /**
         * This is recomputed on every read and has no backing field, so it stays out of
         * serialization; orEmpty turns a null formatter result into an empty string.
         */
        val formattedBsbAccountNumber: String
        get() = BsbFormatter.combineBsbAccount(issuer, identification).orEmpty()
}
