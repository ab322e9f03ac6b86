/*
 * Describes one payee as mapped to and from JSON by Gson, where a payee holds a bank account or a
 * BPAY biller along with status, timestamps and ordering fields. The raw type and status strings
 * are kept as received, and the nested enums turn them into typed values on request through
 * extension functions.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

data class MboPayeeDto(
    @SerializedName("payee_id")
    val payeeId: String? = null,

    @SerializedName("payee_type")
    val payeeType: String? = null,

    @SerializedName("group")
    val group: String? = null,

    @SerializedName("created_ts")
    val createdTs: Long? = null,

    @SerializedName("updated_ts")
    val updatedTs: Long? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("creditor_sequence_number")
    val creditorSequenceNumber: Int? = null,

    @SerializedName("weight")
    val weight: Int? = null,

    @SerializedName("nickname")
    val nickname: String? = null,

    @SerializedName("bank_account")
    val bankAccount: MboBankAccountDto? = null,

    @SerializedName("bpay_biller")
    val bpayBiller: MboBpayBillerDto? = null

) : Serializable {
    /**
     * Each constant's type string equals one of the companion constants below, so the parser and
     * the enum stay in step.
     */
    enum class PayeeType(val type: String) {
        BANK_ACCOUNT("bank_account"),
        BPAY("bpay_biller");

        companion object {
            /**
             * Trims the string and lowercases it with the root locale before matching, so "
             * Bank_Account " gives BANK_ACCOUNT. Null and unknown values give null rather than
             * throwing. Since this is declared in a companion, callers must import it from that
             * companion.
             */
            fun String?.toPayeeType(): PayeeType? =
                when (this?.trim()?.lowercase(Locale.ROOT)) {
                    PAYEE_TYPE_BANK_ACCOUNT -> BANK_ACCOUNT
                    PAYEE_TYPE_BPAY -> BPAY
                    else -> null
                }
        }
    }

    enum class PayeeStatus(val status: String) {
        CREATED("CREATED"),
        MODIFIED("MODIFIED"),
        CLIENT_APPROVED("CLIENT_APPROVED");

        companion object {
            /**
             * Uppercases instead of lowercasing, so "client_approved" maps to CLIENT_APPROVED.
             * Null or unmatched input returns null.
             */
            fun String?.toPayeeStatus(): PayeeStatus? =
                when (this?.trim()?.uppercase(Locale.ROOT)) {
                    CREATED.status -> CREATED
                    MODIFIED.status -> MODIFIED
                    CLIENT_APPROVED.status -> CLIENT_APPROVED
                    else -> null
                }
        }
    }


    /**
     * These wire values are shared by the type parser above.
     */
    companion object {
        const val PAYEE_TYPE_BANK_ACCOUNT = "bank_account"
        const val PAYEE_TYPE_BPAY = "bpay_biller"
    }


}
