/*
 * Reasons a facility can be ineligible, carried by VrrEligibility.facilityIneligibleReason.
 */
package au.com.valrevan.repository.vrr.model

enum class VrrFacilityIneligibiltyReason {
    INELIGIBLE_REASON_VRR_IN_FLIGHT,
    INELIGIBLE_REASON_NOT_ACCOUNT_OWNER,
    INELIGIBLE_REASON_UNSUPPORTED_THIRD_PARTY
}
