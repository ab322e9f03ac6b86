/*
 * Finds a facility's product code from the first mortgage account in the given list whose id the
 * facility lists, then maps that account's type string to a code.
 */
package unnamed

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.Facility

fun Facility.findMortgageProductCode(accountList: List<Account>): String? {
    val mortgageAccounts = accountList
        .filter { it.accountTypeEnum == AccountType.MORTGAGE }
    val facilityAccounts = mortgageAccounts.filter { mortgageAccount ->
        accountIdList.contains(mortgageAccount.id)
    }
    // Returns null when no account matches; with several matches, the order of accountList
    // decides.
    return facilityAccounts.firstOrNull()?.toProductCode()
}

fun Account.toProductCode(): String =
    when (accountType) {
        "core_mortgages" -> "sap"
        null -> ""
        else -> "li"
    }
