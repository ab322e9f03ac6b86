/*
 * Holds one eligibility answer for a resource, stamped with the time it was received through
 * TimedResponse. The reason field is a plain String, so the REASON_ constants give its known codes
 * as text rather than as a type.
 */
package au.com.valrevan.repository.quabeza.model

import app.core.TimedResponse

data class FaEligibility(

    val eligibility: FaEligibilityStatus? = null,
    val reason: String? = null,
    @get:JvmName("isFacility")
    val isFacility: Boolean = false,
    val resourceId: String? = null,
    val facilityLoanAccountResourceIds: List<String> = emptyList(),
    override var timeReceived: Long = now()

) : TimedResponse(){

    companion object {
        const val REASON_FA_IN_PLACE_DIRECT_DEBIT = "FA_IN_PLACE_DIRECT_DEBIT"
        const val REASON_FACILITY_IN_ARREARS = "FACILITY_IN_ARREARS"
        const val REASON_FACILITY_IN_LITIGATION = "FACILITY_IN_LITIGATION"
        const val REASON_HARDSHIP_HISTORY = "HARDSHIP_HISTORY"
        const val REASON_INELIGIBLE_OFFER_COMBINATION = "INELIGIBLE_OFFER_COMBINATION"
        const val REASON_IN_PLACE = "FA_IN_PLACE"
        const val REASON_PENDING = "FA_PENDING"
        const val REASON_TTS_APPROVED = "TTS_APPROVED"
    }

}
