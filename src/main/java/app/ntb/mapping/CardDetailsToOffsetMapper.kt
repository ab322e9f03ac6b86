/*
 * Converts domain card details into the offset card DTO, copying the card type, the opt-in flag
 * and the address field by field.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.CardDetails
import com.valrevan.service.api.ntb.model.NtbAddressDto
import com.valrevan.service.api.offset.model.OffsetCardDetailsDto

class CardDetailsToOffsetMapper {
    fun toOffsetCardDetailsDto(cardDetails: CardDetails?): OffsetCardDetailsDto? {
        if (cardDetails == null) {
            return null
        }
        val address = cardDetails.address
        // The DTO is built even when the address is null, so it then carries an address object
        // whose fields are all null rather than no address.
        val offsetDetailsAddressDto = NtbAddressDto(
            line1 = address?.addressLine1,
            line2 = address?.addressLine2,
            line3 = address?.addressLine3,
            line4 = address?.addressLine4,
            suburb = address?.suburb,
            postcode = address?.postcode,
            state = address?.state,
            country = address?.country
        )
        return OffsetCardDetailsDto(
            cardDetails.cardType,
            cardDetails.isOptedIn,
            offsetDetailsAddressDto
        )
    }
}
