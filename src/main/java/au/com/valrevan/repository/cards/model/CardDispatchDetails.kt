/*
 * Holds one card's dispatch and status details as an immutable value, with dates kept as unparsed
 * strings.
 */
package au.com.valrevan.repository.cards.model

import com.valrevan.service.api.card.model.CardActivationStatus
import com.valrevan.service.api.card.model.CardProcessedStatus
import com.valrevan.service.api.card.model.CardType
import com.valrevan.service.api.card.model.DispatchIssueType

/**
 * Every field but the two flags is nullable and has no default, so callers must pass each one; the
 * flags default to false when omitted.
 */
data class CardDispatchDetails(
    val mac: String?,
    val panLast4: String?,
    val cardType: CardType?,
    val issueDate: String?,
    val cardActivationStatus: CardActivationStatus?,
    val cardProcessedStatus: CardProcessedStatus?,
    val dispatchId: String?,
    val dispatchDate: String?,
    val dispatchIssueType: DispatchIssueType?,
    val dispatchAddress: String?,
    val displayCardNeverReceived: Boolean = false,
    val isCardExpired: Boolean = false
)
