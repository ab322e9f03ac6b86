/*
 * Flattens the service card dispatch DTO into one repository CardDispatchDetails, copying card
 * fields directly and lifting dispatch and flag fields out of their nested objects.
 */
package cards.mapper

import au.com.valrevan.repository.cards.model.CardDispatchDetails
import com.valrevan.service.api.card.model.CardDispatchDetailsDataDto

class CardDispatchDetailsMapper {

    /**
     * If dispatchDetails is null, all four dispatch fields become null; if flags or a single flag
     * is null, displayCardNeverReceived and isCardExpired fall back to false, so both always hold
     * a definite Boolean.
     */
    fun toCardDispatchDetails(dto: CardDispatchDetailsDataDto): CardDispatchDetails {
        return CardDispatchDetails(
            mac = dto.mac,
            panLast4 = dto.panLast4,
            cardType = dto.cardType,
            issueDate = dto.issueDate,
            cardActivationStatus = dto.cardActivationStatus,
            cardProcessedStatus = dto.cardProcessedStatus,
            dispatchId = dto.dispatchDetails?.dispatchId,
            dispatchDate = dto.dispatchDetails?.dispatchDate,
            dispatchIssueType = dto.dispatchDetails?.dispatchIssueType,
            dispatchAddress = dto.dispatchDetails?.dispatchAddress,
            displayCardNeverReceived = dto.flags?.displayCardNeverReceived ?: false,
            isCardExpired = dto.flags?.isCardExpired ?: false
        )
    }
}
