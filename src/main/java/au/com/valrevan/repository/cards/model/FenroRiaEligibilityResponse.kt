package au.com.valrevan.repository.cards.model

/**
 * Whether a card can be replaced: the card's state, the reason code the replacement flow is chosen
 * by, and any replacement already ordered.
 */
data class FenroRiaEligibilityResponse(
    val duplicateOrder: DuplicateOrder?,
    val panLast4: String?,
    val issueDate: String?,
    val reason: String?,
    val blockReclassCode: String?,
    val reasonCode: String?,
    val cardActivationStatus: String?,
    val isExtendExpiry: Boolean?,
    val plasticOutCounts: Int?
)
