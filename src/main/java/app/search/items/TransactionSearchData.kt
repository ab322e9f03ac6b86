/*
 * Bundles one search result: optional stats, the matched transactions and the accounts loaded
 * alongside them.
 */
package app.search.items

import app.option.Option
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.repository.transaction.model.TransactionList

data class TransactionSearchData(
    val stats: Option<Stats>,
    val transactions: TransactionList,
    val accounts: List<Account>,
)
