/*
 * Serializable pairing of a Transaction with the ReportHeader style its list row uses.
 */
package au.com.valrevan.accountv2.view.viewholder

import au.com.valrevan.repository.transaction.model.Transaction
import header.ReportHeader
import java.io.Serializable

data class FutureTransactionItemData(
    val transaction: Transaction,
    val transactionListStyle: ReportHeader
) : Serializable
