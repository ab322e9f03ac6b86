/*
 * Holds one duplicate-payee record whose fields Gson fills from snake_case JSON keys via
 * SerializedName. Every field is nullable with a null default, so callers must null-check each
 * value.
 */
package au.com.valrevan.mbo.repository.payee.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Payee details sit in the nested bank account and BPAY biller types; nothing here checks that
 * only one is set.
 */
data class MboDuplicatePayee(
    @SerializedName("owner_id")
    val ownerId: String? = null,

    @SerializedName("owner_type")
    val ownerType: String? = null,

    @SerializedName("total_hits")
    val totalHits: Int? = null,

    @SerializedName("payee_id")
    val payeeId: String? = null,

    @SerializedName("payee_type")
    val payeeType: String? = null,

    @SerializedName("group")
    val group: String? = null,

    @SerializedName("active")
    val active: Boolean? = null,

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
    val bankAccount: MboPayeeBankAccount? = null,

    @SerializedName("bpay_biller")
    val bpayBiller: MboPayeeBpayBiller? = null
) : Serializable
