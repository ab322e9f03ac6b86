/*
 * Builds the service FenroRia request from the repository one, copying replacementReason and
 * lsDate and converting the mailing address through a fresh AddressMapper.
 */
package cards.mapper

import au.com.valrevan.repository.cards.model.FenroRiaRequest
import com.valrevan.service.api.card.model.fenroria.FenroRiaRequestDto

class FenroRiaRequestMapper {
    fun toFenroRiaRequestDto(dto: FenroRiaRequest) = FenroRiaRequestDto(
        replacementReason = dto.replacementReason,
        lsDate = dto.lsDate,
        mailingAddress = AddressMapper().toAddressDto(dto.mailingAddress)
    )
}
