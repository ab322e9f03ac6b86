/*
 * Copies the seven fields of an AddressDto one-to-one into a new Address, without conversion.
 */
package usermapper

import app.errors8.MessageException
import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.user.model.profile.AddressDto

class AddressMapper {
    /**
     * The annotation declares MessageException for Java callers. The body shown does not throw.
     */
    @Throws(MessageException::class)
    fun toAddress(dto : AddressDto) = Address().apply {
        addressLine1 = dto.line1
        addressLine2 = dto.line2
        addressLine3 = dto.line3
        postcode = dto.postcode
        state = dto.state
        suburb = dto.suburb
        country = dto.country
    }
}
