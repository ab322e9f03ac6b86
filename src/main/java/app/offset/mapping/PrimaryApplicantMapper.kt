/*
 * Rebuilds the primary applicant's details from the service DTO and marks it as not joint. A
 * missing id or name becomes an empty string. Card and AML details are converted only when present
 * and stay null otherwise.
 */
package app.offset.mapping

import au.com.valrevan.banking.offset.model.OffsetApplicantDetails
import au.com.valrevan.repository.offers.model.AccountHolder
import com.valrevan.service.api.offset.model.OffsetPrimaryApplicantDto

class PrimaryApplicantMapper {
    fun toApplicantDetails(dto: OffsetPrimaryApplicantDto): OffsetApplicantDetails {
        return OffsetApplicantDetails(
            isJointApplicant = false,
            accountHolder = AccountHolder(dto.accountHolderAlternateId.orEmpty(), dto.name.orEmpty()),
            cardDetails = dto.cardDetails?.let { OffsetCardDetailsReverseMapper().toApplicantCardDetails(it) },
            aml = dto.aml?.let { AmlDetailsMapper().toOffsetApplicationAml(it) }
        )
    }
}
