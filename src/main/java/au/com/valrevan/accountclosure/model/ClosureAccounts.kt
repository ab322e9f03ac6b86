/*
 * Pairs an optional main account with an optional linked account; both default to null.
 */
package au.com.valrevan.accountclosure.model

import au.com.valrevan.repository.accounts.model.Account

data class ClosureAccounts(
    val mainAccount: Account? = null,
    val linkedAccount: Account? = null
)
