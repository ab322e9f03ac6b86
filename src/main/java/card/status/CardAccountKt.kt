package card.status

import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.CardStatus
import au.com.valrevan.repository.accounts.model.getCardStatus
import au.com.valrevan.repository.cards.model.Card

fun Card.toAccountStatus(accountType: AccountType): AccountStatus2 {
    val status = resolveCardStatus(accountType)
    // The status is resolved for every type but dropped unless the type is credit card,
    // transaction or offset.
    return when (accountType) {
        AccountType.CREDIT_CARD -> AccountStatus2.Credit(status)
        AccountType.TRANSACTION,
        AccountType.OFFSET -> AccountStatus2.Debit(status)
        else -> AccountStatus2.NoStatus
    }
}

fun Card.resolveCardStatus(accountType: AccountType): CardDisplayStatus {
    val baseStatus = getCardStatus(accountType)
    // Branch order sets precedence: customer block, then bank lock, then inactive, then active.
    return when {
        Card.CONDITION_BLOCKED_BY_CUSTOMER(this) -> CardDisplayStatus.BLOCKED_BY_CUSTOMER
        isLockedByBank(baseStatus) -> CardDisplayStatus.BLOCKED_BY_VALREVAN
        // An activation override lets an inactive card fall through to the active check.
        baseStatus.isInactive() && !Card.isOverrideActivationStatus(this) -> CardDisplayStatus.INACTIVE
        Card.CONDITION_ACTIVE(this) -> CardDisplayStatus.ACTIVE
        else -> CardDisplayStatus.UNKNOWN
    }
}

private fun Card.isLockedByBank(baseStatus: CardStatus?): Boolean {
    // Locked cards flagged isCustomerBlocked are not reported as bank-locked.
    return (baseStatus == CardStatus.CREDIT_CARD_LOCKED || baseStatus == CardStatus.DEBIT_CARD_LOCKED) &&
        !isCustomerBlocked
}

private fun CardStatus?.isInactive(): Boolean {
    return this == CardStatus.CREDIT_CARD_INACTIVE ||
        this == CardStatus.DEBIT_CARD_INACTIVE
}

/**
 * Shows the last four digits of the card number after bullets.
 * A blank or fully masked card number gives an empty string.
 */
fun Card.maskedCardNumber(): String {
    // Sixteen X characters in either case count as a fully masked number.
    return if (cardNumber.isBlank() || cardNumber.equals("XXXXXXXXXXXXXXXX", ignoreCase = true)) {
        ""
    } else {
        "•••• ${cardNumber.takeLast(4)}"
    }
}

/**
 * Formats a card number by grouping it into blocks of 4 digits.
 *
 * If the card number already has a space no formatting should apply
 *
 * @return A formatted card number with each group of four digits separated by a space.
 * Or if it's blank or there's a space, the unformatted card number is returned
 */
fun String.formatCardNumber(): String {
    // A number containing a space is treated as already grouped. For example, "1234567812345678"
    // gives "1234 5678 1234 5678", and a length not divisible by four leaves a short last group.
    return if (isNotBlank() && !this.contains(" ")) {
        this.chunked(4).joinToString(" ")
    } else {
        this
    }
}
