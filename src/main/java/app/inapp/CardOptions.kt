/*
 * Builds Option flags from cards. Each card yields an Option with exactly one flag set, chosen by
 * its Visa and credit flags. combineOptions then ORs these together to show which card kinds a
 * list holds.
 */
package app.inapp

import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.isCredit

/**
 * Generate card options
 */
internal val Card.option: InAppCardService.Option
    get() = option(this)

private fun option(card: Card): InAppCardService.Option {
    val isVisa = card.isVisa
    val isCredit = card.isCredit

    val masterCardDebit = !isVisa && !isCredit
    val masterCardCredit = !isVisa && isCredit
    val visaCredit = isVisa && isCredit
    val visaDebit = isVisa && !isCredit

    // The constructor order is masterCardDebit, masterCardCredit, visaDebit, visaCredit.
    return InAppCardService.Option(masterCardDebit, masterCardCredit, visaDebit, visaCredit)
}

/**
 * An empty list returns Option.NONE. For example, a Visa credit card plus a Mastercard debit card
 * set only visaCredit and masterCardDebit.
 */
internal fun combineOptions(cards: List<Card>) : InAppCardService.Option {
    var options = InAppCardService.Option.NONE

    cards.forEach {
        val current = it.option
        options = options.copy(
                masterCardDebit = options.masterCardDebit || current.masterCardDebit,
                masterCardCredit = options.masterCardCredit || current.masterCardCredit,
                visaDebit = options.visaDebit || current.visaDebit,
                visaCredit = options.visaCredit || current.visaCredit)
    }

    return options
}
