/*
 * Builds UI rows and a summed balance from a facility's linked offset accounts, leaving out any
 * whose id is in a caller's list. Both paths filter through withoutAccounts, which strips a
 * leading "COR" before comparing, so "COR123" excludes linked id "123".
 */
package app.accounts2

import au.com.valrevan.repository.accounts.model.FacilityHierarchy
import au.com.valrevan.repository.accounts.model.LinkedAccounts
import au.com.valrevan.repository.accounts.model.LinkedOffsetAccount
import facilitymap.view.compose.LinkedOffsetAccountUiState
import app.util3.CurrencyFormatter
import java.math.BigDecimal

internal fun LinkedAccounts?.toAccountItems(
    allAccountIds: List<String>,
): List<LinkedOffsetAccountUiState> {
    return this.withoutAccounts(allAccountIds).map { account ->
        val balance = account.parseAvailableBalance()
        LinkedOffsetAccountUiState(
            id = account.id,
            availableBalanceFormatted = balance?.let { CurrencyFormatter.formatAmountText(account.availableBalance) },
            isOffsetAccount = true,
        )
    }
}

internal fun FacilityHierarchy?.findLinkedAccount(accountId: String): LinkedAccounts? {
    val accountNumber = accountId.removePrefix("COR")

    // A null hierarchy or list, or no matching id, gives null.
    return this?.linkedAccounts?.firstOrNull { it.id == accountNumber }
}

internal fun LinkedAccounts?.sumAvailableBalance(
    allAccountIds: List<String>,
): BigDecimal {
    return this.withoutAccounts(allAccountIds)
        .fold(BigDecimal.valueOf(0L)) { sum, account -> sum + (account.parseAvailableBalance() ?: BigDecimal.ZERO) }
}

private fun LinkedOffsetAccount.parseAvailableBalance() = availableBalance?.toBigDecimalOrNull()

/** Linked offset accounts whose ids are not among [allAccountIds], compared without the "COR" part. */
internal fun LinkedAccounts?.withoutAccounts(allAccountIds: List<String>): List<LinkedOffsetAccount> {
    val accountNumbers = allAccountIds.map { it.removePrefix("COR") }

    // A null receiver or null list yields an empty list rather than null.
    return this?.linkedAccounts
        ?.filter { it.id !in accountNumbers }
        .orEmpty()
}
