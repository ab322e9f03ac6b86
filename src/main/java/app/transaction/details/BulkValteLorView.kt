/*
 * View contract for acting on several transactions at once. Tags, notes and category are changed
 * for lists of transaction ids, and tag changes also take account ids. The view also shows a count
 * and an amount, can enable bulk editing and can clear the selection. It extends
 * TransactionAttachmentView, so progress, message and attachment calls are part of it too.
 */
package app.transaction.details

import app.valteLor.ValteLorResult
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.transaction.model.Transaction

interface BulkValteLorView : TransactionAttachmentView {

    fun updateContent(itemList: List<BaseItem<*, *>>)

    fun bulkUpdateTags(transactionIds: List<String>, accountIds: List<String>, tags: List<String>?)

    fun bulkUpdateNotes(transactionIds: List<String>, notes: String?)

    fun bulkUpdateCategory(transactionIds: List<String>, category: String?, subCategory: String?)

    fun showTransactionsAndAccounts(
            resultWithTransactionsAndAccounts: ValteLorResult)

    fun refreshTransactions()

    fun showAmount(amount: String)

    fun showCount(count: String)

    fun setBulkEditEnabled(enable: Boolean)

    fun showTransactions(transactions: List<Transaction>)

    fun clearSelection()

}
