/*
 * Models a single offer as Gson reads it from JSON: an eligibility outcome with its reason, an id,
 * offer-level details and a list of per-account repayment entries. Every field is nullable with a
 * null default, so callers must handle missing keys.
 */
package com.valrevan.service.api.quabeza.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FaOfferDto(
    @SerializedName("eligibility")
    val eligibility: String? = null,
    @SerializedName("ineligibilityReason")
    val ineligibilityReason: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("details")
    val details: DetailsDto? = null,
    @SerializedName("facilityLoanAccounts")
    val facilityLoanAccounts: List<FaLoanAccountDto>? = null
) : Serializable {

    /**
     * These details repeat the three repayment fields found on each loan account and add the term,
     * percentage and program type.
     */
    data class DetailsDto(
        @SerializedName("term")
        val term: String? = null,
        @SerializedName("faRepaymentPercentage")
        val faRepaymentPercentage: Double? = null,
        @SerializedName("faProgramType")
        val faProgramType: String? = null,
        @SerializedName("faRepayment")
        val faRepayment: FaRepaymentDto? = null,
        @SerializedName("currentRepayment")
        val currentRepayment: FaRepaymentDto? = null,
        @SerializedName("indicativeOngoingRepayment")
        val indicativeOngoingRepayment: FaRepaymentDto? = null
    ) : Serializable
}
