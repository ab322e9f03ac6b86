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
)
