/*
 * Carries one credit transfer as Gson maps it: sequence number, end-to-end id, debtor and creditor
 * accounts, remittance text, instructed amount and statement description. Every field is nullable
 * and defaults to null. Java serialization of an instance also needs the nested account and amount
 * types to be serializable.
 */
package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

data class MboCreditTransferInfo (
        @SerializedName("sequenceNumber") val sequenceNumber: Int?=null,
        @SerializedName("endToEndIdentification") val endToEndIdentification: String?=null,
        @SerializedName("debtorAccount") val debtorAccount : PriveTroInfo? = null,
        @SerializedName("creditorAccount") val creditorAccount: PriveTroInfo? = null,
        @SerializedName("remittanceInformation") val remittanceInformation : String? = null,
        @SerializedName("instructedAmount") val instructedAmount: MboInstructedAmount? = null,
        @SerializedName("statementDescription") val statementDescription: String? = null
) : java.io.Serializable
