/*
 * Keeps every transaction in one serializable list, stored in a cache under a single key. Reads
 * observe that list, fall back to an empty list when nothing is stored, and filter it by id.
 * Writes read the current list once, merge the new items into it by id and put the whole list
 * back.
 */
package app.transaction3

import Xx.a_2
import app.cache2.Cache
import au.com.valrevan.repository.transaction.model.Transaction
import app.core.SchedulerProvider
import java.io.Serializable
import io.reactivex.Completable
import io.reactivex.Observable

class FileSystemTransactionDao(
    private val key: String = "FileSystemTransactionDao",
    private val cache: Cache,
    private val scheduler: SchedulerProvider) : TransactionRepository {

    companion object {}

    // True when the cache holds no transactions.
    override fun isEmpty() = cache.get(TransactionList::class.java, key)?.list.isNullOrEmpty()

    override fun getTransactionsByIds(list: List<String>) =
        cache
            .observeOrDefault(TransactionList::class.java, key, TransactionList())
            .map { it.list }
            .map { it.filter { list.contains(it.id) } }
            .subscribeOn(scheduler.mainScheduler)

    /**
     * Emissions that lack the id are dropped, so a missing transaction yields no item rather than
     * an error.
     */
    override fun getTransactionById(transactionId: String): Observable<Transaction> =
        getTransactionsByIds(listOf(transactionId))
            .filter { it.any { it.id == transactionId } }
            .map { it.first { it.id == transactionId } }
            .subscribeOn(scheduler.mainScheduler)

    override fun saveTransaction(transaction: Transaction): Completable =
        saveTransactions(listOf(transaction))

    /**
     * firstOrError takes a single snapshot, so each save is one read-merge-write on the named
     * insert scheduler. The Completable finishes after the put.
     */
    override fun saveTransactions(transactions: List<Transaction>): Completable =
        cache
            .observeOrDefault(TransactionList::class.java, key, TransactionList())
            .subscribeOn(scheduler.getOrCreateScheduler("FileSystemTransactionDbInsert"))
            .firstOrError()
            .map { mergeTransactions(transactions, it) }
            .doOnSuccess { writeTransactions(it) }
            .ignoreElement()

    /**
     * Replaces an item with the same id in place or appends it, keeping the existing order:
     * current [a, b] with items [b2, c] gives [a, b2, c]. An id repeated within items ends up as
     * its last copy.
     */
    private fun mergeTransactions(items: List<Transaction>, current: TransactionList): TransactionList {
        val mutableListB = current.list.toMutableList()

        items.forEach { item ->
            val foundIndex = mutableListB.indexOfFirst { it.id == item.id }
            if (foundIndex < 0) {
                mutableListB.add(item)
            }
            else {
                mutableListB[foundIndex] = item
            }
        }

        return TransactionList(mutableListB)
    }

    private fun writeTransactions(current: TransactionList) {
        val start = System.currentTimeMillis()
        cache.put(key, current)
        val time = System.currentTimeMillis() - start

        a_2.a.v("FileSystemTransactionDb").a("Time insert $time")
    }

    private data class TransactionList(val list: List<Transaction> = listOf()) : Serializable
}
