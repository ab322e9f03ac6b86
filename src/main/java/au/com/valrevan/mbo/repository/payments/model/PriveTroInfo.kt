/*
 * Identifies one account in a transfer by scheme, issuer, identification and name. Gson reads each
 * from the matching JSON key, and each defaults to null.
 */
package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

data class PriveTroInfo (
        @SerializedName("schemeName") val schemeName : MboPayment.SchemeName? = null,
        @SerializedName("issuer") val issuer : String? = null,
        @SerializedName("identification") val identification : String? = null,
        @SerializedName("name") val name : String? = null
): java.io.Serializable
