/*
 * Converts a VRR eligibility response into a VrrEligibility with a facility-level flag, an
 * optional reason and per-account entries. A missing required field throws MessageException, which
 * stops the mapping with no partial result.
 */
package app.vrr.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.vrr.model.VrrAccountEligibility
import au.com.valrevan.repository.vrr.model.VrrEligibility
import au.com.valrevan.repository.vrr.model.VrrFacilityIneligibiltyReason
import com.valrevan.service.api.vrr.model.VrrEligibilityResponseDto
import java.util.Locale

class VrrEligibilityMapper {

    private fun parseIneligibleReason(value: String?): VrrFacilityIneligibiltyReason? {
        // The match ignores case because of the Locale.US uppercasing, so "not_account_owner"
        // still matches. A null or unrecognised reason gives null rather than an error.
        return when(value?.uppercase(Locale.US)) {
            "UNSUPPORTED_THIRD_PARTY" -> VrrFacilityIneligibiltyReason.INELIGIBLE_REASON_UNSUPPORTED_THIRD_PARTY
            "VRR_IN_FLIGHT" -> VrrFacilityIneligibiltyReason.INELIGIBLE_REASON_VRR_IN_FLIGHT
            "NOT_ACCOUNT_OWNER" -> VrrFacilityIneligibiltyReason.INELIGIBLE_REASON_NOT_ACCOUNT_OWNER
            else -> null
        }
    }

    fun toEligibility(
        dto: VrrEligibilityResponseDto
    ): VrrEligibility {
        // A missing eligibility block or flag throws a MessageException that carries no message.
        val facilityEligible = dto.eligibility?.facilityEligible ?: throw MessageException()
        val facilityIneligibleReason =
            parseIneligibleReason(dto.eligibility?.facilityIneligibleReason)
        // The first account without resourceId or eligible aborts the whole mapping, and reason
        // code and description pass through unchecked.
        val accounts = dto.eligibility?.accounts?.map {
            VrrAccountEligibility(
                resourceId = it.resourceId ?: throw MessageException("Missing resourceId"),
                eligible = it.eligible ?: throw MessageException("Missing eligible"),
                ineligibleReasonCode = it.ineligibleReasonCode,
                ineligibleReasonDescription = it.ineligibleReasonDescription
            )
        }
        // A missing accounts list becomes an empty list, so callers never receive null accounts.
        return VrrEligibility(
            facilityEligible = facilityEligible,
            facilityIneligibleReason = facilityIneligibleReason,
            accounts = accounts ?: emptyList()
        )
    }

}
