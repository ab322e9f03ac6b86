/*
 * Carries six payment schedule fields as nullable strings, which Gson maps from snake_case JSON
 * keys.
 */
package com.valrevan.service.api.mfa.model.adviseronline

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Amounts, dates and percentages are kept as raw strings, and this class does no parsing or
 * validation.
 */
data class UpdateDetails(
    @SerializedName("payment_amount")
    val paymentAmount: String?,

    @SerializedName("payment_frequency")
    val paymentFrequency: String?,

    @SerializedName("next_payment_date")
    val nextPaymentDate: String?,

    @SerializedName("projected_annual_total")
    val projectedAnnualTotal: String?,

    @SerializedName("escalation_type")
    val escalationType: String?,

    @SerializedName("escalation_percentage")
    val escalationPercentage: String?,

    ) : Serializable
