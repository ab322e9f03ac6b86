/*
 * Converts a VRR submit response into a VrrSubmit with its template, facility eligibility,
 * optional reason and per-account eligibility. This mirrors the eligibility mapper with narrower
 * account data, and missing required fields throw MessageException with a specific message.
 */
package app.vrr.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.vrr.model.VrrAccountSubmit
import au.com.valrevan.repository.vrr.model.VrrSubmit
import au.com.valrevan.repository.vrr.model.VrrSubmitFacilityIneligibiltyReason
import com.valrevan.service.api.vrr.model.VrrSubmitResponseDto
import java.util.Locale

class VrrSubmitMapper {

    /**
     * Unlike the eligibility mapper, this recognises only two reasons, so
     * "UNSUPPORTED_THIRD_PARTY" maps to null here.
     */
    private fun parseIneligibleReason(value: String?): VrrSubmitFacilityIneligibiltyReason? {
        return when(value?.uppercase(Locale.US)) {
            "VRR_IN_FLIGHT" -> VrrSubmitFacilityIneligibiltyReason.INELIGIBLE_REASON_VRR_IN_FLIGHT
            "NOT_ACCOUNT_OWNER" -> VrrSubmitFacilityIneligibiltyReason.INELIGIBLE_REASON_NOT_ACCOUNT_OWNER
            else -> null
        }
    }

    fun toSubmit(
        dto: VrrSubmitResponseDto
    ): VrrSubmit {
        val template = dto.template
        val facilityEligible = dto.eligibility?.facilityEligible
            ?: throw MessageException("Missing facility eligible")
        val facilityIneligibleReason =
            parseIneligibleReason(dto.eligibility?.facilityIneligibleReason)
        // Each account needs both resourceId and eligible, and one missing value throws for the
        // whole response.
        val accounts = dto.eligibility?.accounts?.map {
            VrrAccountSubmit(
                resourceId = it.resourceId ?: throw MessageException("Missing resourceId"),
                eligible = it.eligible ?: throw MessageException("Missing account eligible")
            )
        }
        // Absent accounts become an empty list.
        return VrrSubmit(
            template = template,
            facilityEligible = facilityEligible,
            facilityIneligibleReason = facilityIneligibleReason,
            accounts = accounts ?: emptyList()
        )
    }

}
