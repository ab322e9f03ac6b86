/*
 * Immutable serializable Gson model of three optional strings, token, transaction_id and
 * interview_token, fixed once built.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ThreeFaTokens(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("transaction_id")
    val transactionId: String? = null,
    @SerializedName("interview_token")
    val interviewToken: String? = null
) : Serializable
