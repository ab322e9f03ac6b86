/*
 * Tests FileSystemTransactionDao against a HashMap-backed Cache and a trampoline scheduler, so
 * saves complete and reads emit on the test thread. Each test saves through saveTransactions or
 * saveTransaction and then reads back through getTransactionsByIds or getTransactionById. The
 * checks cover which ids return, their order and their amounts.
 */
package app.transaction3

import app.cache2.Cache
import app.core.SchedulerProvider
import au.com.valrevan.repository.transaction.model.Transaction
import fu.u_2
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class FileSystemTransactionDaoTest {

    /** A plain map behind the Cache interface. */
    private class MapCache : Cache {
        val entries = HashMap<String, Any>()

        @Suppress("UNCHECKED_CAST")
        override fun <T> observe(clazz: Class<T>, key: String): Observable<T> = Observable.just(entries[key] as T)
        override fun put(key: String, value: Any) {
            entries[key] = value
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> get(clazz: Class<T>, key: String): T? = entries[key] as T?

        @Suppress("UNCHECKED_CAST")
        override fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T> =
            Observable.just((entries[key] as T?) ?: defaultValue!!)
        /**
         * Unlike a prefix match, this matches any key that contains the filter anywhere.
         */
        override fun keys(filter: String): Set<String> = entries.keys.filter { it.contains(filter) }.toSet()
        override fun remove(key: String) {
            entries.remove(key)
        }

        override fun reset() = entries.clear()
    }

    /**
     * Both schedulers are trampoline, so the DAO's work runs on the test thread.
     */
    private val scheduler = object : SchedulerProvider {
        override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline())
        override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
    }

    private val cache = MapCache()
    private val dao = FileSystemTransactionDao(cache = cache, scheduler = scheduler)

    /**
     * All test transactions share account a1 and one date, and differ only by id and amount.
     */
    private fun transaction(id: String, amount: Long) =
        Transaction(id = id, accountId = "a1", transactionDate = "2024-03-05", amount = BigDecimal.valueOf(amount))

    @Test
    fun savedTransactionsAreReadBackById() {
        dao.saveTransactions(listOf(transaction("a", 1), transaction("b", 2))).blockingAwait()

        // Unknown ids are dropped rather than failing: asking for b and missing returns only b.
        assertEquals(listOf("b"), dao.getTransactionsByIds(listOf("b", "missing")).blockingFirst().map { it.id })
        assertEquals(BigDecimal.valueOf(1), dao.getTransactionById("a").blockingFirst().amount)
    }

    @Test
    fun savingAnExistingIdReplacesItInPlaceAndAppendsNewOnes() {
        dao.saveTransactions(listOf(transaction("a", 1), transaction("b", 2))).blockingAwait()

        // Saving b=20 and c=3 over a=1 and b=2 leaves a, b, c in that order with b now 20. An
        // existing id keeps its position, and new ids go to the end.
        dao.saveTransactions(listOf(transaction("b", 20), transaction("c", 3))).blockingAwait()

        val all = dao.getTransactionsByIds(listOf("a", "b", "c")).blockingFirst()
        assertEquals(listOf("a", "b", "c"), all.map { it.id })
        assertEquals(BigDecimal.valueOf(20), all[1].amount)
    }

    @Test
    fun anUncachedIdEmitsNothing() {
        dao.saveTransaction(transaction("a", 1)).blockingAwait()

        // toList gathers the emissions. An unknown id completes without emitting and without an
        // error.
        assertTrue(dao.getTransactionById("x").toList().blockingGet().isEmpty())
    }
}
