/*
 * Copies a repository card activation request into the service DTO, field for field: cvv,
 * resourceId and activityId.
 */
package cards.mapper

import au.com.valrevan.repository.cards.model.ActivateCardV2Request
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto

object ActivateCardV2Mapper {
    fun toActivateCardV2RequestDto(dto: ActivateCardV2Request) = ActivateCardV2RequestDto(
        cvv = dto.cvv,
        resourceId = dto.resourceId,
        activityId = dto.activityId
    )
}
