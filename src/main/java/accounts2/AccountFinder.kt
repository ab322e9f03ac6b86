/*
 * Lookup extensions over a possibly null AccountList, each giving null when the list or the key is
 * null. Number and id lookups search all for the first isPartialMatch. BSB and resource-id lookups
 * search accountList and need an equal BSB or id.
 */
package accounts2

import accountutil.AccountUtils
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList

fun AccountList?.findByAccountNumber(accountNumber: String?): Account? {
    if (accountNumber == null) return null
    return this?.all?.find { it.accountNumber.isPartialMatch(accountNumber) }
}

fun AccountList?.findByBsbAndAccountNumber(bsb: String?, accountNumber: String?): Account? {
    if (this == null || bsb == null || accountNumber == null) return null
    return this.accountList.firstOrNull { account ->
        bsb == account.mBsb && AccountUtils.instance.matchesAccountNumber(account.accountNumber, accountNumber)
    }
}

fun AccountList?.findById(accountId: String?): Account? {
    if (accountId == null) return null
    return this?.all?.find { it.id.isPartialMatch(accountId) }
}

fun AccountList?.findByResourceId(resourceId: String?): Account? {
    if (resourceId == null) return null
    return this?.accountList?.find { it.resourceId == resourceId }
}

/**
 * An empty or null string on either side never matches; otherwise containment is tested both ways,
 * so "123" matches "00123456" and "00123456" matches "123".
 */
fun String?.isPartialMatch(other: String?): Boolean {
    if (this.isNullOrEmpty() || other.isNullOrEmpty()) return false
    return this.contains(other) || other.contains(this)
}
