/*
 * Picks the card artwork for activation: of resolves a card's design through CardProductMapper and
 * returns the entry with a matching source, else UNKNOWN.
 */
package au.com.valrevan.cards.activation.v2.model

import au.com.valrevan.repository.cards.model.Card
import card.status.CardDesign
import card.status.CardProductMapper
import app.ids2.DimenIds

enum class ActivateCardImageType(val source: CardDesign, val imageRes: Int) {

    UNKNOWN(CardDesign.DEFAULT, DimenIds.defaultCardImage),
    DEBIT_PLATINUM_TRANSACTION(CardDesign.DEBIT_PLATINUM_TRANSACTION, DimenIds.debitPlatinumCardImage),
    CREDIT_CARD_PLATINUM(CardDesign.CREDIT_CARD_PLATINUM, DimenIds.creditPlatinumCardImage),
    CREDIT_CARD_SIGNATURE_BLACK(CardDesign.CREDIT_CARD_SIGNATURE_BLACK, DimenIds.signatureBlackCardImage),
    /**
     * Rate-saver cards reuse the default artwork but keep their own entry.
     */
    CREDIT_CARD_RATE_SAVER(CardDesign.CREDIT_CARD_RATE_SAVER, DimenIds.defaultCardImage);

    companion object {

        /**
         * Cached once, so values() does not allocate a new array on every lookup.
         */
        private val allCases by lazy { values() }

        fun of(card: Card): ActivateCardImageType {

            val design = CardProductMapper.findCardDesign(card)

            return allCases.find { it.source == design } ?: UNKNOWN
        }
    }
}
