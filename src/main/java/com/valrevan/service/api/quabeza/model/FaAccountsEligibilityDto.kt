/*
 * Holds one eligibility entry as Gson reads it, with each JSON key mapped by SerializedName to a
 * nullable property, so a missing key leaves null. Giving every parameter a null default gives
 * Kotlin a no-argument constructor. The nested details class carries the __typename, a resource id
 * and a list of loan account strings.
 */
package com.valrevan.service.api.quabeza.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

data class FaAccountsEligibilityDto(

    @SerializedName("eligibility")
    val eligibility: String? = null,

    @SerializedName("ineligibilityReason")
    val ineligibilityReason: String? = null,

    @SerializedName("faStatus")
    val faStatus: String? = null,

    @SerializedName("details")
    val details: EligibilityDetailsDto? = null

) : Dto() {

    /**
     * The empty companion lets FaAccountsEligibilityDto.Companion receive extension functions.
     */
    companion object

    data class EligibilityDetailsDto(

        @SerializedName("__typename")
        val typename: String? = null,

        @SerializedName("resourceId")
        val resourceId: String? = null,

        @SerializedName("facilityLoanAccounts")
        val facilityLoanAccounts: List<String>? = null

    ) : Dto() {
        companion object {
            /**
             * Fixed __typename strings, so callers can compare typename against these constants
             * rather than literals.
             */
            const val TYPE_FACILITY = "FaEligibilityFacilityDetails"
            const val TYPE_ACCOUNT = "FaEligibilityAccountDetails"
        }
    }
}
