/*
 * Extension helpers on AccountList that pick out recently opened accounts and a lone transaction
 * account. Both return nothing when the error list holds a "cardsUnavailable" code.
 */
@file:JvmName("AccountListKt")

package au.com.valrevan.repository.accounts.model

import app.clock.TimeProvider
import app.util3.DateUtils

/**
 * Keeps accounts that are not dismissed, are non-offset transaction accounts, have no card or a
 * card activation status other than 0, and opened within the window. Returns their resource ids in
 * list order.
 */
fun AccountList.getNewAccount1ClickTxnResourceIds(
        dismissedResourceIds: List<String>,
        timeToLiveDays: Long,
        kronosRepository: TimeProvider
): List<String> {
    var isCardUnavailable = errorList.any {
        it.code == "cardsUnavailable"
    }
    if (isCardUnavailable) return emptyList()
    val newAccounts =
        accountList.filter {
            (!dismissedResourceIds.contains(it.resourceId)
                    && it.isNonOffsetTransactionAccount()
                    && (it.card == null || it.card?.cardActivationStatus != 0)
                    && isOpenedWithin(it, timeToLiveDays, kronosRepository))
        }

    return newAccounts.map { it.resourceId }
}

private fun isOpenedWithin(account: Account, timeToLiveDays: Long, kronosRepository: TimeProvider): Boolean {
    val openDate = DateUtils.parseCalendar(account.openDate, "yyyy-MM-dd")
    // The window ends at the open date plus the given days in milliseconds; 7 days adds
    // 604,800,000 ms. A date that cannot be parsed excludes the account.
    return openDate != null && kronosRepository.now() < openDate.timeInMillis + timeToLiveDays * 24 * 3_600 * 1_000
}

/**
 * Non-null only when the list holds exactly one account, that account's product type is
 * "transaction", and no "cardsUnavailable" error is present.
 */
val AccountList.ntbTransactionAccount get(): Account? =
    accountList.firstOrNull()
        ?.takeIf{
            accountList.size == 1 &&
                    accountList.firstOrNull()?.product?.productType == "transaction" &&
                    errorList.none { it.code == "cardsUnavailable" }
        }

fun AccountList.hasNtbTransactionAccount() = ntbTransactionAccount != null
