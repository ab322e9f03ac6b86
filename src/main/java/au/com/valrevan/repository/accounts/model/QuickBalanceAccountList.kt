package au.com.valrevan.repository.accounts.model

/**
 * The accounts a quick-balance request returned.
 */
data class QuickBalanceAccountList(val accounts: List<Account> = emptyList())
