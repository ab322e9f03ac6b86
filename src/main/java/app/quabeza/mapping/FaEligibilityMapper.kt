package app.quabeza.mapping

import accountutil.BaseDtoTransformer
import au.com.valrevan.repository.quabeza.model.FaEligibility
import au.com.valrevan.repository.quabeza.model.FaEligibilityStatus
import com.valrevan.service.api.quabeza.model.FaAccountsEligibilityDto

class FaEligibilityMapper : BaseDtoTransformer<FaEligibility, FaAccountsEligibilityDto>() {
    override fun toOutDto(dto: FaAccountsEligibilityDto): FaEligibility =
        dto.run {
            FaEligibility(
                eligibility = FaEligibilityStatus.fromValue(dto.eligibility.orEmpty()),
                ineligibilityReason = dto.ineligibilityReason,
                isIneligibilityDueToFacility =
                    dto.details?.typename == "FaEligibilityFacilityDetails",
                privateAccountFacilityId = dto.details?.resourceId,
                facilityLoanAccountResourceIds = dto.details?.facilityLoanAccounts ?: emptyList(),
            )
        }
}
