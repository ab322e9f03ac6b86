/*
 * Gson model of a rollover authority request: source super account, destination product account,
 * adviser details, payment type, amount and declarations.
 */
package com.valrevan.service.api.mfa.model.adviseronline

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The amount stays a String, as sent, and every field defaults to null, so missing keys leave
 * nulls for callers.
 */
data class MfaAoRolloverAuthorityRequestPayload (
        @SerializedName("from_account")
        var fromAccount: MfaAoRolloverSuperAccount? = null,
        @SerializedName("to_account")
        var toAccount: MfaAoProductAccount? = null,
        @SerializedName("adviser_details")
        var adviserDetails: AdviserDetails? = null,
        @SerializedName("payment_type")
        var paymentType: String? = null,
        @SerializedName("amount")
        var amount: String? = null,
        @SerializedName("important_information")
        var importantInformation: List<Declaration>? = null,
        @SerializedName("meta")
        var meta: TcUrlMeta? = null
) :  Serializable
