/*
 * Request body asking for the authorisers of a set of accounts for an intent. intentType and
 * intentSubtype are plain strings. In the nested enums, each value equals its constant name, so
 * callers can pass IntentSubtype.BPAY.value.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All three fields are non-null, but accountIds may still be an empty list.
 */
data class MboAuthorisersRequestDto(
    @SerializedName("intent_type")
    val intentType: String,
    @SerializedName("intent_subtype")
    val intentSubtype: String,
    @SerializedName("account_ids")
    val accountIds: List<String>
) : Serializable {

    enum class IntentType(val value: String) {
        PAYMENT("PAYMENT"),
        ;
    }

    /**
     * UNKNOWN is an ordinary member with the string "UNKNOWN", and nothing here maps other strings
     * to it.
     */
    enum class IntentSubtype(val value: String) {
        INTERNAL("INTERNAL"),
        EXTERNAL("EXTERNAL"),
        BPAY("BPAY"),
        FUNDS_TRANSFER("FUNDS_TRANSFER"),
        BPAY_UPLOAD("BPAY_UPLOAD"),
        ABA_UPLOAD("ABA_UPLOAD"),
        GROUP("GROUP"),
        RTGS("RTGS"),
        INTERNAL_RECURRING("INTERNAL_RECURRING"),
        EXTERNAL_RECURRING("EXTERNAL_RECURRING"),
        BPAY_RECURRING("BPAY_RECURRING"),
        INTERNATIONAL("INTERNATIONAL"),
        CHEQUE("CHEQUE"),
        UNKNOWN("UNKNOWN"),
        ;
    }
}
