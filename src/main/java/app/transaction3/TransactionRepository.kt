package app.transaction3

import au.com.valrevan.repository.transaction.model.Transaction
import fu.b_2
import fu.o_2

/**
 * Transactions are read and saved either one at a time or in batches, always keyed by transaction
 * id.
 */
interface TransactionRepository {

    fun isEmpty(): Boolean

    fun getTransactionsByIds(
        transactionIds: List<String>
    ): o_2<List<Transaction>>

    fun saveTransaction(transaction: Transaction): b_2

    fun getTransactionById(transactionId: String): o_2<Transaction>

    fun saveTransactions(transactions: List<Transaction>): b_2
}
