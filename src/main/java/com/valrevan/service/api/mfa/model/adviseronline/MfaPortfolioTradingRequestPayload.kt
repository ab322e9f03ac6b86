/*
 * Holds the four nullable fields of a portfolio trading request, which Gson maps to snake_case
 * JSON keys.
 */
package com.valrevan.service.api.mfa.model.adviseronline

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable, and every field is a nullable String.
 */
data class MfaPortfolioTradingRequestPayload(
    @SerializedName("request_id")
    val requestId: String?,

    @SerializedName("account_number")
    val accountNumber: String?,

    @SerializedName("account_name")
    val accountName: String?,

    @SerializedName("account_product_desc")
    val accountProductDesc: String?

) : Serializable
