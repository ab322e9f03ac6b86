/*
 * Declares bulk edits over a set of transactions, where each edit method returns a Single of a
 * transaction list.
 */
package app.transaction3

import au.com.valrevan.repository.transaction.model.Transaction
import io.reactivex.Single
interface TransactionBatchEditor {

    fun getTransactions(): List<Transaction>

    fun setInternalTransfer(isInternalTransfer: Boolean): Single<List<Transaction>>

    /**
     * Unlike the other methods here, this one takes explicit transaction ids, and each field to
     * change is nullable.
     */
    fun bulkUpdate(
        transactionIds: List<String>,
        category: String?,
        notes: String?,
        tags: List<String>?,
        applyAll: Boolean?,
        isInternalTransfer: Boolean?
    ): Single<List<Transaction>>

    fun addNote(note: String): Single<List<Transaction>>

    fun updateNotesAndTax(currentNotes: String?, isTax: Boolean): Single<List<Transaction>>

    fun getTransactionsWithAccount(): Single<List<TransactionsWithAccount>>

    fun attachFile(path: String, mimeType: String): Single<List<Transaction>>
}
