/*
 * Converts an applicant's card choice into the service DTO. The card type is always "debit". An
 * address DTO is always built; when the applicant has no address, every one of its fields is null.
 */
package app.offset.mapping

import au.com.valrevan.banking.offset.model.OffsetApplicantCardDetails
import com.valrevan.service.api.ntb.model.NtbAddressDto
import com.valrevan.service.api.offset.model.OffsetCardDetailsDto

class OffsetCardDetailsMapper {
    fun toCardDetailsDto(dto: OffsetApplicantCardDetails): OffsetCardDetailsDto {
        return OffsetCardDetailsDto(
            "debit",
            dto.optedInCard,
            NtbAddressDto(
                dto.address?.addressLine1,
                dto.address?.addressLine2,
                dto.address?.addressLine3,
                dto.address?.addressLine4,
                dto.address?.suburb,
                dto.address?.postcode,
                dto.address?.state,
                dto.address?.country
            )
        )
    }
}
