/*
 * Builds a service AddressDto from a repository Address by copying all eight address fields
 * unchanged; FenroRiaRequestMapper uses it for the mailing address.
 */
package cards.mapper

import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.card.model.fenroria.AddressDto

class AddressMapper {
    fun toAddressDto(dto: Address): AddressDto {
        return AddressDto(
            addressLine1 = dto.addressLine1,
            addressLine2 = dto.addressLine2,
            addressLine3 = dto.addressLine3,
            addressLine4 = dto.addressLine4,
            suburb = dto.suburb,
            postcode = dto.postcode,
            state = dto.state,
            country = dto.country
        )
    }
}
