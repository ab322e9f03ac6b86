/*
 * Turns an Account into display text. One method checks whether its number should be shown, one
 * builds a one-line number-and-name summary, and two build multi-line BSB blocks. A shared helper
 * capitalises the account name and falls back to an empty string.
 */
package app.account.format

import accountutil.AccountUtils
import accountutil.getDisplayIdentifier
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import app.core.BsbFormatter

object AccountFormatter {

    /**
     * True only for the eight listed types whose display identifier is non-empty; every other type
     * yields false whatever its identifier.
     */
    fun hasDisplayableNumber(account: Account): Boolean =
        when (account.accountTypeEnum) {
            AccountType.TRANSACTION, AccountType.SAVINGS, AccountType.OFFSET, AccountType.MORTGAGE,
            AccountType.CMA, AccountType.CAR_LOAN, AccountType.BOS, AccountType.TERM_DEPOSIT ->
                account.getDisplayIdentifier().isNotEmpty()
            else -> false
        }

    fun Account.describeAccount(): String =
        "${AccountUtils.formatAccountNumber(this)}  |  ${getAccountNameOrEmpty(this)}"

    /**
     * A null result from formatBsb prints as an empty BSB field rather than failing.
     */
    fun formatBsbAndNumber(account: Account) =
        "BSB: ${BsbFormatter.formatBsb(account.bsb).orEmpty()}\nAccount: ${account.accountNumber}"

    fun formatBsbNumberName(account: Account): String =
        "BSB: ${BsbFormatter.formatBsb(account.bsb).orEmpty()}\nAccount: ${account.accountNumber}\nName: ${getAccountNameOrEmpty(account)}"

    fun getAccountNameOrEmpty(account: Account) = BsbFormatter.capitalizeWords(account.accountName).orEmpty()
}
