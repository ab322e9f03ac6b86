/*
 * Holds one payee record that Gson maps to and from JSON, with account, biller, PayID, warning,
 * favourite and matching fields plus a nested meta object, all nullable except where defaults
 * apply. The raw type string sits in a private field serialized under the key paymentType. The
 * public paymentType property translates between that stored value and the one callers use. Only
 * the PayID constant is renamed, and every other string passes through unchanged. Serializable
 * lets a whole instance travel where Java serialization is used.
 */
package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PayeeDto(

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("paymentType")
    private var payeeType: String? = null,

    @SerializedName("billerCode")
    var billerCode: String? = null,

    @SerializedName("reference")
    var reference: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("bsb")
    var bsb: String? = null,

    @SerializedName("shortName")
    var shortName: String? = null,

    @SerializedName("accountNumber")
    var accountNumber: String? = null,

    @SerializedName("accountName")
    var accountName: String? = null,

    @SerializedName("payId")
    var payId: String? = null,

    @SerializedName("payIdName")
    var payIdName: String? = null,

    @SerializedName("payIdType")
    var payIdType: String? = null,

    @SerializedName("warning")
    var warning: String? = null,

    @SerializedName("favourite")
    var favourite: Boolean? = null,

    @SerializedName("nickname")
    var nickname: String? = null,

    @SerializedName("matchResult")
    var matchResult: String? = null,

    @SerializedName("showViewWarning")
    var showViewWarning: Boolean? = null,

    @SerializedName("showLookupWarning")
    var showLookupWarning: Boolean? = null,

    @SerializedName("copStatus")
    var copStatus: String? = null,

    @SerializedName("meta")
    var meta: PayeeMetaDto? = null

) : Serializable {

    /**
     * Values as stored in the serialized paymentType field; only the last one differs from what
     * the public property exposes.
     */
    companion object {
        const val PAYEE_TYPE_FUNDS_TRANSFER = "funds_transfer"
        const val PAYEE_TYPE_BPAY = "bpay"
        const val PAYEE_TYPE_NPP = "pay_id"
    }

    /**
     * Example: JSON "pay_id" reads back as "npp", and assigning "npp" stores "pay_id", so
     * set-then-get returns what was set; unknown strings and null are kept as they are both ways.
     */
    var paymentType: String?
        get() = when (payeeType) {
            PAYEE_TYPE_FUNDS_TRANSFER -> PAYEE_TYPE_FUNDS_TRANSFER
            PAYEE_TYPE_BPAY -> PAYEE_TYPE_BPAY
            PAYEE_TYPE_NPP -> "npp"
            else -> payeeType
        }
        set(value) {
            payeeType = when (value) {
                PAYEE_TYPE_FUNDS_TRANSFER -> PAYEE_TYPE_FUNDS_TRANSFER
                PAYEE_TYPE_BPAY -> PAYEE_TYPE_BPAY
                "npp" -> PAYEE_TYPE_NPP
                else -> value
            }
        }

}
