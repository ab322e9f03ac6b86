/*
 * Matches a card against Option flags by mapping its Visa and credit flags to exactly one of the
 * four support flags.
 */
package app.inapp

import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.isCredit

/**
 * Checks if a card matches an android pay option.
 */
internal fun Card.matchesOption(option: InAppCardService.Option) = matchesOptionFlags(this, option)

/**
 * Every card that isn't Visa is reported as mastercard.
 */
internal fun Card.getCardType() = if (isVisa) "visa" else "mastercard"

private fun matchesOptionFlags(card: Card, option: InAppCardService.Option): Boolean =
    card.run {
        val isVisa = isVisa
        val isCredit = isCredit
        when {
            isVisa && isCredit -> option.visaCredit
            isVisa && !isCredit -> option.visaDebit
            // Non-Visa debit falls through to the else branch.
            !isVisa && isCredit -> option.masterCardCredit
            else -> option.masterCardDebit
        }
    }
