/*
 * Copies each field of an address DTO into the repository AddressDetail model by name, with no
 * conversion or defaulting. BusinessOverViewMapper and PersonMapper use it for nested addresses.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.AddressDetail
import com.valrevan.service.api.bos.model.AddressDetailDto

class AddressDetailMapper {
    /**
     * Nothing copies fields automatically, so a field added to both models must also be added
     * here.
     */
    fun map(dto: AddressDetailDto): AddressDetail {
        return AddressDetail(
            unit = dto.unit,
            number = dto.number,
            street = dto.street,
            city = dto.city,
            postalCode = dto.postalCode,
            state = dto.state,
            country = dto.country,
            countryName = dto.countryName,
            unformattedAddress = dto.unformattedAddress,
            formattedRawAddress = dto.formattedRawAddress,
            level = dto.level,
            entrance = dto.entrance,
            suburb = dto.suburb,
            island = dto.island,
            house = dto.house,
            stateDistrict = dto.stateDistrict
        )
    }
}
