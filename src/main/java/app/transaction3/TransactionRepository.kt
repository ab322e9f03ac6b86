/*
 * Declares transaction storage: reads by one id or a list of ids come back as Observable streams,
 * saves as Completable, and emptiness is checked synchronously.
 */
package app.transaction3

import au.com.valrevan.repository.transaction.model.Transaction
import io.reactivex.Completable
import io.reactivex.Observable

interface TransactionRepository {

    fun isEmpty(): Boolean

    fun getTransactionsByIds(
        transactionIds: List<String>
    ): Observable<List<Transaction>>

    fun saveTransaction(transaction: Transaction): Completable

    fun getTransactionById(transactionId: String): Observable<Transaction>

    fun saveTransactions(transactions: List<Transaction>): Completable
}
