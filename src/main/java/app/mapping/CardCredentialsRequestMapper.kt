/*
 * Maps in the opposite direction to the other mappers, turning the app-side request into the API
 * DTO.
 */
package app.mapping

import com.valrevan.service.api.card.model.CardCredentialsRequestDto

class CardCredentialsRequestMapper {

    fun map(dto: CardCredentialsRequest): CardCredentialsRequestDto = 
        CardCredentialsRequestDto(dto.activityId, dto.resourceId)    
}
