/*
 * Turns an eligibility DTO into the FaEligibility model. A missing eligibility value becomes an
 * empty string before FaEligibilityStatus.fromValue parses it. The details block drives three
 * fields, and when it is null the offer is not a facility, has no resource id and has an empty
 * loan account list.
 */
package app.quabeza.mapping

import accountutil.BaseDtoTransformer
import au.com.valrevan.repository.quabeza.model.FaEligibility
import au.com.valrevan.repository.quabeza.model.FaEligibilityStatus
import com.valrevan.service.api.quabeza.model.FaAccountsEligibilityDto

class FaEligibilityMapper : BaseDtoTransformer<FaEligibility, FaAccountsEligibilityDto>() {
    fun toFaEligibility(dto: FaAccountsEligibilityDto): FaEligibility =
        dto.run {
            FaEligibility(
                eligibility = FaEligibilityStatus.fromValue(dto.eligibility.orEmpty()),
                reason = dto.ineligibilityReason,
                isFacility =
                    dto.details?.typename == "FaEligibilityFacilityDetails",
                resourceId = dto.details?.resourceId,
                facilityLoanAccountResourceIds = dto.details?.facilityLoanAccounts ?: emptyList(),
            )
        }
}
