package app.inapp

import au.com.valrevan.repository.cards.model.Card

/**
 * The card scheme the wallet services name a card by: "visa" for a Visa card, otherwise
 * "mastercard" (the same names the wallet card lookups send).
 */
internal fun cardTypeOf(card: Card): String = if (card.isVisa) "visa" else "mastercard"
