/*
 * Converts a card credentials DTO into CardCredentials, replacing each null field with an empty
 * string so the result holds no nulls.
 */
package app.mapping

import com.valrevan.service.api.card.model.CardCredentialsDto

class CardCredentialsMapper {
    
    fun map(dto: CardCredentialsDto): CardCredentials =  
            CardCredentials(dto.cardNumber.orEmpty(),
                            dto.cardName.orEmpty(),
                            dto.expiryDate.orEmpty(),
                            dto.cvv.orEmpty())
}
