/*
 * One day of search results: its date header and that day's rows.
 */
package pbsearch.viewmodel

import app.search.compose.PBTransactionItemData
import kotlinx.collections.immutable.ImmutableList

public data class TransactionModel(
    val dateHeader: DateHeader,
    val transactions: ImmutableList<PBTransactionItemData>,
)
