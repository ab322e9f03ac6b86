/*
 * Maps the service FenroRia eligibility response DTO into the repository model, copying its scalar
 * fields unchanged.
 */
package cards.mapper

import au.com.valrevan.repository.cards.model.FenroRiaEligibilityResponse
import au.com.valrevan.repository.cards.model.DuplicateOrder
import com.valrevan.service.api.card.model.fenroria.FenroRiaEligibilityResponseDto

class FenroRiaEligibilityMapper {
    /**
     * A DuplicateOrder is built even when the DTO has no duplicateOrder, and then its orderedDate
     * and status are both null, so callers get an object rather than null and must check its
     * fields.
     */
    fun toFenroRiaEligibilityResponse(dto: FenroRiaEligibilityResponseDto): FenroRiaEligibilityResponse {
        return FenroRiaEligibilityResponse(
            duplicateOrder = DuplicateOrder(
                orderedDate = dto.duplicateOrder?.orderedDate,
                status = dto.duplicateOrder?.status
            ),
            panLast4 = dto.panLast4,
            issueDate = dto.issueDate,
            reason = dto.reason,
            blockReclassCode = dto.blockReclassCode,
            reasonCode = dto.reasonCode,
            cardActivationStatus = dto.cardActivationStatus,
            isExtendExpiry = dto.isExtendExpiry,
            plasticOutCounts = dto.plasticOutCounts
        )
    }
}
