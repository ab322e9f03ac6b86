package au.com.valrevan.repository.cards.model

/**
 * The answer to a card replacement request.
 */
data class FenroRiaResponse(
    val panLast4: String?,
    val status: String?,
    val requestedDate: String?
)
