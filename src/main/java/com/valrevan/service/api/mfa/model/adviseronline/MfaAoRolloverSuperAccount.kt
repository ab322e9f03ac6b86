/*
 * Gson model of a rollover's source super fund account, the payload's from_account.
 */
package com.valrevan.service.api.mfa.model.adviseronline

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * getToAccountType matches type case-insensitively: "smsf" gives SMSF, "arsf" gives ARSF, and any
 * other value, including null, gives null.
 */
data class MfaAoRolloverSuperAccount(
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("abn")
        var abn: String? = null,
        @SerializedName("number")
        var number: String? = null,
        @SerializedName("usi")
        var usi: String? = null,
        @SerializedName("usi_product_name")
        var usiProductName: String? = null,
        @SerializedName("bsb")
        var bsb: String? = null
) :  Serializable
