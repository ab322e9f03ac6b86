/*
 * Wraps a single optional account summary, which is null when none is supplied.
 */
package au.com.valrevan.repository.accounts.model

data class AccountSummaryData(val accountSummary: AccountSummary? = null)
