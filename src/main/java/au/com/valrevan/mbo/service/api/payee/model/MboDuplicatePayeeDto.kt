/*
 * Holds a payee record that the payee API returns as a duplicate, mapped from JSON keys through
 * Gson, with owner details, status, timestamps, a weight, a nickname and nested bank account and
 * BPAY biller objects. Every field is nullable and defaults to null, so a key missing from the
 * response leaves that property null rather than failing.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implementing Serializable means Java serialization of this object succeeds only if the nested
 * MboBankAccountDto and MboBpayBillerDto values, when not null, are serializable too.
 */
data class MboDuplicatePayeeDto(
    @SerializedName("owner_id") val ownerId: String? = null,
    @SerializedName("owner_type") val ownerType: String? = null,
    @SerializedName("total_hits") val totalHits: Int? = null,
    @SerializedName("payee_id") val payeeId: String? = null,
    @SerializedName("payee_type") val payeeType: String? = null,
    @SerializedName("group") val group: String? = null,
    @SerializedName("active") val active: Boolean? = null,
    @SerializedName("created_ts") val createdTs: Long? = null,
    @SerializedName("updated_ts") val updatedTs: Long? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("creditor_sequence_number") val creditorSequenceNumber: Int? = null,
    @SerializedName("weight") val weight: Int? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("bank_account") val bankAccount: MboBankAccountDto? = null,
    @SerializedName("bpay_biller") val bpayBiller: MboBpayBillerDto? = null
) : Serializable
