package au.com.valrevan.repository.cards.model

import au.com.valrevan.repository.user.model.Address

/**
 * A card replacement request: why the card is replaced, when it was lost or stolen, and where the
 * new card goes.
 */
data class FenroRiaRequest(
    val replacementReason: String?,
    val lsDate: String?,
    val mailingAddress: Address
) {
    companion object {
        /** Why the card is replaced; value is the code the request carries. */
        enum class ReplacementReason(val value: String) {
            LOST("LOST"),
            DAMAGED("DAMAGED"),
        }
    }
}
