package cards.mapper

import au.com.valrevan.repository.cards.model.Pin
import com.valrevan.service.api.card.model.PinDto

/** Maps the card PIN the service answers with to the repository's Pin (the card repository's pin mapper). */
class AccountApplicationMapper {
    fun map(pinDto: PinDto): Pin = Pin(newPin = pinDto.newPin)
}
