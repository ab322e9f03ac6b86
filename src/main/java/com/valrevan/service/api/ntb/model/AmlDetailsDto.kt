package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An applicant's anti-money-laundering answers: where the funds and the wealth come from and what
 * the account is for. The callers build it by position in this order.
 */
data class AmlDetailsDto(
    @SerializedName("source_of_funds")
    val sourceOfFunds: String? = null,
    @SerializedName("purpose_of_investment")
    val purposeOfInvestment: String? = null,
    @SerializedName("source_of_wealth")
    val sourceOfWealth: String? = null
) : Serializable
