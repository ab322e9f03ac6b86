/*
 * Builds a Card from a CardDetailsDto by taking the base transformer's result and replacing card
 * fields with the DTO's values through a copy.
 */
package app.account.mapping

import accountutil.BaseDtoTransformer
import app.card.NameFormatter.formatEmbossedName
import au.com.valrevan.repository.cards.model.Card
import com.valrevan.service.api.card.model.CardDetailsDto

class CardDetailsMapper : BaseDtoTransformer<Card,CardDetailsDto>() {

    fun toCard(
        dto : CardDetailsDto
    ) =
        transform(dto).copy(
            id = dto.id,
            activationStatus = dto.activationStatus,
            isCanChangePin = dto.canChangePin,
            cardNumber = dto.cardNumber ?: "XXXXXXXXXXXXXXXX",
            cardHolderName = formatEmbossedName(dto.embossedName),
            isTemporarilyBlocked = dto.isTemporarilyBlocked,
            isCustomerBlocked = dto.isCustomerBlocked,
            overrideActivationStatus = dto.overrideActivationStatus,
            isCardExpired = dto.isCardExpired
        )

}
