/*
 * Converts a card details DTO back into the applicant model. A missing opt-in becomes false. An
 * Address is always built, with all fields null when the DTO has no address, so the result's
 * address is never null.
 */
package app.offset.mapping

import au.com.valrevan.banking.offset.model.OffsetApplicantCardDetails
import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.offset.model.OffsetCardDetailsDto

class OffsetCardDetailsReverseMapper {
    fun toApplicantCardDetails(dto: OffsetCardDetailsDto): OffsetApplicantCardDetails {
        return OffsetApplicantCardDetails(
            optedInCard = dto.isOptedIn ?: false,
            address = Address(
                addressLine1 = dto.address?.line1,
                addressLine2 = dto.address?.line2,
                addressLine3 = dto.address?.line3,
                addressLine4 = dto.address?.line4,
                postcode = dto.address?.postcode,
                state = dto.address?.state,
                suburb = dto.address?.suburb,
                country = dto.address?.country
            )
        )
    }
}
