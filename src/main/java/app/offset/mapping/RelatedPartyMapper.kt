/*
 * Rebuilds a related party as a joint applicant. A missing id or name becomes an empty string, and
 * card and AML details are converted only when present. Fields such as applicationMethod and
 * declarationAccepted are not carried into the model.
 */
package app.offset.mapping

import au.com.valrevan.banking.offset.model.OffsetApplicantDetails
import au.com.valrevan.repository.offers.model.AccountHolder
import com.valrevan.service.api.offset.model.OffsetRelatedPartyDto

class RelatedPartyMapper {
    fun toApplicantDetails(dto: OffsetRelatedPartyDto): OffsetApplicantDetails {
        return OffsetApplicantDetails(
            isJointApplicant = true,
            accountHolder = AccountHolder(dto.accountHolderAlternateId.orEmpty(), dto.name.orEmpty()),
            cardDetails = dto.cardDetails?.let { OffsetCardDetailsReverseMapper().toApplicantCardDetails(it) },
            aml = dto.aml?.let { AmlDetailsMapper().toOffsetApplicationAml(it) }
        )
    }
}
