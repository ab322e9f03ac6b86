/*
 * Returns the first account whose resourceId equals this PayId's linkedResourceId, or null.
 */
package au.com.valrevan.repository.npp.model

import au.com.valrevan.repository.accounts.model.Account

fun PayId.findAccount(accounts: List<Account>): Account? {
    for (account in accounts)
        if (this.linkedResourceId == account.resourceId)
            return account
    return null
}
