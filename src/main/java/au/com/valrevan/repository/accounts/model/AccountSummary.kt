/*
 * Describes one account by resource id, holders and loan details, each nullable with a null
 * default.
 */
package au.com.valrevan.repository.accounts.model

import com.valrevan.service.api.account.model.LoanDetails

data class AccountSummary(
    val resourceId: String? = null,
    val accountHolders: List<AccountHolder>? = null,
    val loanDetails: LoanDetails? = null
)
