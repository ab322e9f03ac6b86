/*
 * Pairs closed account summaries with a flag telling whether fetching has happened.
 */
package app.rules.state

import au.com.valrevan.repository.accounts.model.LimitedAccountSummary

internal data class ClosedAccountsData(
    val accounts: List<LimitedAccountSummary> = emptyList(),
    val isFetched: Boolean = false
)
