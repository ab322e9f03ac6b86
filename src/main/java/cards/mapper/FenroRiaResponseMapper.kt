/*
 * Converts the service FenroRia response into the repository model, copying panLast4, status and
 * requestedDate unchanged.
 */
package cards.mapper

import au.com.valrevan.repository.cards.model.FenroRiaResponse
import com.valrevan.service.api.card.model.fenroria.FenroRiaResponseDto

class FenroRiaResponseMapper {
    fun toFenroRiaResponse(dto: FenroRiaResponseDto) = FenroRiaResponse(
        panLast4 = dto.panLast4,
        status = dto.status,
        requestedDate = dto.requestedDate
    )
}
