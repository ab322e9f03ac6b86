/*
 * Adds extension helpers that classify cards and accounts: a card status that depends on the
 * account type, an overall card status for an account, home-loan and offset checks, and product
 * name formatting. Each when checks its conditions in a fixed order and the first match wins, so a
 * locked card that is also inactive reports as locked.
 */
@file:JvmName("AccountKt")

package au.com.valrevan.repository.accounts.model

import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.isInactive
import app.core.BsbFormatter

/**
 * Returns null when the card is neither locked nor inactive. For credit cards, an inactive card
 * whose activation override is set is not reported; debit cards ignore the override.
 */
fun Card.getCardStatus(accountType: AccountType): CardStatus? {
    val isCreditCard = accountType == AccountType.CREDIT_CARD
    return if (isCreditCard) {
        when {
            Card.CONDITION_LOCKED_II(this) -> CardStatus.CREDIT_CARD_LOCKED
            this.isInactive && !Card.isOverrideActivationStatus(this) -> CardStatus.CREDIT_CARD_INACTIVE
            else -> null
        }
    } else {
        when {
            Card.CONDITION_LOCKED_II(this) -> CardStatus.DEBIT_CARD_LOCKED
            this.isInactive -> CardStatus.DEBIT_CARD_INACTIVE
            else -> null
        }
    }
}

/**
 * True only when the account is not an offset transaction account and its type is neither OFFSET
 * nor MORTGAGE.
 */
val Account.isNotHomeLoanOrOffset
    get() = !isOffsetTransactionAccount() &&
            accountTypeEnum != AccountType.OFFSET &&
            accountTypeEnum != AccountType.MORTGAGE

fun Account.isSAPHomeLoanOrSAPOffsetHomeLoan(): Boolean {
    return this.accountTypeEnum === AccountType.MORTGAGE && this.isFromSap()
}

fun Product?.print() = BsbFormatter.capitalizeWords(this?.productName)

/**
 * Uses this?.card.let rather than ?.let so that a null account still reaches the when and yields
 * NO_CARD. Expiry is tested before locking, so an expired locked card gives EXPIRED_CARD, and a
 * card matching no condition also falls back to NO_CARD.
 */
val Account?.cardStatus get() = this?.card.let { card ->
    when {
        card == null -> CardOverallStatus.NO_CARD

        card.isCardExpired -> CardOverallStatus.EXPIRED_CARD

        Card.CONDITION_LOCKED_II(card) -> CardOverallStatus.LOCKED_CARD

        card.isInactive && !Card.isOverrideActivationStatus(card) -> CardOverallStatus.INACTIVE_CARD

        Card.CONDITION_ACTIVE(card) -> CardOverallStatus.ACTIVE_AND_UNLOCKED_CARD

        else -> CardOverallStatus.NO_CARD
    }
}
