/*
 * Converts an offset card DTO back into domain card details, the reverse direction of
 * CardDetailsToOffsetMapper.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.CardDetails
import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.offset.model.OffsetCardDetailsDto

class OffsetCardDetailsToCardDetailsMapper {
    fun toCardDetails(offsetCardDetailsDto: OffsetCardDetailsDto?): CardDetails? {
        return offsetCardDetailsDto?.let { card ->
            val address = offsetCardDetailsDto.address
            // A null opt-in flag becomes false, and an Address is always built, with all-null
            // fields if the DTO has none, and marked not editable.
            CardDetails(
                cardType = offsetCardDetailsDto.cardType,
                isOptedIn = offsetCardDetailsDto.isOptedIn ?: false,
                address = Address(
                    address?.line1, address?.line2, address?.line3, address?.line4, address?.postcode,
                    address?.state, address?.suburb, address?.country, isCanEdit = false
                )
            )
        }
    }
}
