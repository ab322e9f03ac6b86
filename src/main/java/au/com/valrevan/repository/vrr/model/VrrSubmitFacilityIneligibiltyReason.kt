/*
 * Reasons for facility ineligibility, parcelled by constant name in VrrSubmit.
 */
package au.com.valrevan.repository.vrr.model

enum class VrrSubmitFacilityIneligibiltyReason {
    INELIGIBLE_REASON_VRR_IN_FLIGHT,
    INELIGIBLE_REASON_NOT_ACCOUNT_OWNER
}
