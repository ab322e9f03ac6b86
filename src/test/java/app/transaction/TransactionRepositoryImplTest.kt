/*
 * Checks that TransactionRepositoryImpl serves a page from its cache after the first fetch and
 * that updateTransaction edits the cached copy. The service proxy counts searchTransactions calls
 * and throws for every other method. The cache is an in-memory map, and every scheduler is
 * trampoline, so each Rx chain runs on the test thread and the blocking reads return at once.
 */
package app.transaction

import accountutil.PreferenceStore
import androidx.collection.LruCache
import app.cache2.Cache
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.resources2.FileStorage
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionConnectionDto
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto
import fu.u_2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import omni.transactions.TransactionService2
import org.junit.Assert.assertEquals
import org.junit.Test
import serialization2.GsonSerializer
import java.lang.reflect.Proxy

class TransactionRepositoryImplTest {

    /**
     * Counts service fetches. The test expects exactly one across two page reads.
     */
    private var searchCalls = 0

    private val service = Proxy.newProxyInstance(
        TransactionService2::class.java.classLoader, arrayOf(TransactionService2::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "searchTransactions" -> {
                searchCalls++
                Single.just(
                    MboTransactionConnectionDto(
                        edges = listOf(MboTransactionConnectionDto.TransactionEdgeDto("c1", MboTransactionDto(id = "t1", notes = "old")))
                    )
                )
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as TransactionService2

    private val repository = TransactionRepositoryImpl(
        mboTransactionService = service,
        cache = MemoryCache(),
        encryptedRepository = EncryptedRepository(PreferenceStore(), PlainEncryptor(), GsonSerializer()),
        staleThreshold = 600_000L,
        requestDeduplicator = RequestDeduplicator(scheduler = Schedulers.trampoline()),
        scheduler = object : SchedulerProvider {
            // Trampoline runs each task on the calling thread, so blockingFirst and blockingGet
            // never wait on another thread.
            override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline())
            override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
        },
        storageDirectory = FileStorage { null },
        imageCache = LruCache(4)
    )

    @Test
    fun aPageIsServedFromTheCacheAndShowsAnEditedTransaction() {
        // The first read goes to the service. blockingFirst takes the first page emitted.
        assertEquals("old", repository.getTransactions("acc", 50, "", false).blockingFirst().edges!!.single().node.notes)

        // The updater copies the transaction with new notes. The result is read back through
        // getOrNull.
        val updated = repository.updateTransaction("acc", "t1") { it.copy(notes = "new") }.blockingGet()
        assertEquals("new", updated.getOrNull()?.notes)

        assertEquals("new", repository.getTransactions("acc", 50, "", false).blockingFirst().edges!!.single().node.notes)
        // A single search in total shows that the second read came from the cache, which now holds
        // the edited note.
        assertEquals(1, searchCalls)

        // An id that is not in the cached page gives an empty result rather than an error.
        assertEquals(true, repository.updateTransaction("acc", "unknown") { it }.blockingGet().isNone())
    }

    /**
     * Both directions return the input unchanged, so stored values stay readable.
     */
    private class PlainEncryptor : Encryptor {
        override fun encrypt(string: String) = string
        override fun decrypt(string: String) = string
    }

    /** Keeps the objects themselves, by key. */
    private class MemoryCache : Cache {
        private val store = HashMap<String, Any>()

        /**
         * Emits the stored value once, or completes empty when the key is absent. Later puts are
         * not seen by an earlier subscriber.
         */
        override fun <T> observe(clazz: Class<T>, key: String): Observable<T> =
            store[key]?.let { Observable.just(clazz.cast(it)) } ?: Observable.empty()

        override fun put(key: String, value: Any) {
            store[key] = value
        }

        override fun <T> get(clazz: Class<T>, key: String): T? = store[key]?.let { clazz.cast(it) }

        override fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T> =
            observe(clazz, key).defaultIfEmpty(defaultValue)

        /**
         * Matches keys by prefix.
         */
        override fun keys(filter: String): Set<String> = store.keys.filter { it.startsWith(filter) }.toSet()

        override fun remove(key: String) {
            store.remove(key)
        }

        override fun reset() = store.clear()
    }
}
