package au.com.valrevan.repository.cards.model

/**
 * A replacement already ordered for the card: when it was ordered, and its status.
 */
data class DuplicateOrder(
    val orderedDate: String?,
    val status: String?
)
