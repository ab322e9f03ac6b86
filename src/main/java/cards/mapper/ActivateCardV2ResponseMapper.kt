/*
 * Converts the service card activation response into the repository model, turning a null
 * cardActivationStatus into an empty string.
 */
package cards.mapper

import au.com.valrevan.repository.cards.model.ActivateCardV2Response
import com.valrevan.service.api.card.model.ActivateCardV2ResponseDto

object ActivateCardV2ResponseMapper {
    fun toActivateCardV2Response(dto: ActivateCardV2ResponseDto) = ActivateCardV2Response(
        cardActivationStatus = dto.cardActivationStatus ?: ""
    )
}
