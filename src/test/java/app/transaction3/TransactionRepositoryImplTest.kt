/*
 * Tests this TransactionRepositoryImpl against a TransactionService proxy whose replies each test
 * registers by method name, an in-memory cache, and a clock the test moves by hand. The proxy logs
 * every call in calls so tests can count round trips, and the invalidator logs request names in
 * invalidated. All schedulers are trampoline, so every Rx chain runs on the test thread and test()
 * or the blocking reads see every emission immediately. The cases cover the order of the future,
 * pending and past lists, per-list errors, reuse until expiry, and edits to saved transactions.
 */
package app.transaction3

import accounts2.AccountApi
import analytics2.Analytics
import app.cache2.CacheDependency
import app.cache2.CacheInvalidator
import app.cache2.Cache
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.resources2.FileStorage
import au.com.valrevan.repository.transaction.model.TransactionList
import au.com.valrevan.repository.transaction.model.TransactionListError
import com.valrevan.service.api.payment.model.PreferencesUpdateResponseWrapperDto
import com.valrevan.service.api.transaction.TransactionService
import com.valrevan.service.api.transaction.model.CategoryDto
import com.valrevan.service.api.transaction.model.CategoryDtoListWrapper
import com.valrevan.service.api.transaction.model.TokenPagination
import com.valrevan.service.api.transaction.model.TransactionDto
import com.valrevan.service.api.transaction.model.TransactionListDto
import fu.u_2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import rallaro.CardService
import serialization2.GsonSerializer
import t.E_2
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import java.math.BigDecimal

class TransactionRepositoryImplTest {

    /**
     * Service method names in call order, one entry per call.
     */
    private val calls = mutableListOf<String>()
    /**
     * Request names passed to the invalidator, in order.
     */
    private val invalidated = mutableListOf<String>()
    /**
     * The value the TimeProvider proxy returns for now. Tests add to it to move past EXPIRY.
     */
    private var now = 1_000_000L

    /** Service answers by method name; a name missing here fails the call. */
    private val answers = mutableMapOf<String, () -> Any>()

    /**
     * Each call is logged before its answer runs, so calls that fail or have no answer are still
     * counted.
     */
    private val service = fake<TransactionService> { name, _ ->
        calls.add(name)
        (answers[name] ?: throw UnsupportedOperationException(name)).invoke()
    }

    /**
     * Dependencies the repository should not need here are proxies that throw on any call except
     * toString, hashCode and equals, so touching them fails the test.
     */
    private val repository = TransactionRepositoryImpl(
        service,
        fake<AccountApi>(),
        fake<CardService>(),
        object : SchedulerProvider {
            // Trampoline runs each task on the calling thread.
            override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline()) as u_2
            override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
        },
        MemoryCache(),
        object : CacheInvalidator {
            override fun invalidate(request: String): Int {
                invalidated.add(request)
                // Every invalidation reports 0.
                return 0
            }

            override fun register(cacheDependency: CacheDependency) {}
        },
        FileStorage { null },
        EncryptedRepository(fake<TypedPreferences>(), fake<Encryptor>(), GsonSerializer()),
        E_2(10),
        EXPIRY,
        fake<Analytics>(),
        fake<FeatureFlags>(),
        fake<KeyValueStore2>(),
        fake<TimeProvider> { name, _ -> if (name == "now") now else throw UnsupportedOperationException(name) }
    )

    /**
     * Wraps one list page with a TransactionDto per id, all on account acc with the same date and
     * amount of ten.
     */
    private fun page(vararg ids: String) = Single.just(TransactionListDto().apply {
        transactionList = ids.map { id ->
            TransactionDto().apply {
                this.id = id
                accountId = "acc"
                transactionDate = "2024-05-01"
                amount = BigDecimal.TEN
            }
        }.toMutableList()
    })

    @Test
    fun accountTransactionsComeFutureFirstThenWithPendingBeforePast() {
        answers["getFutureTransactions"] = { page("f1") }
        answers["getPendingTransactions"] = { page("p1") }
        answers["getPastTransactions"] = { page("h1", "h2") }

        // test() subscribes and collects every emitted wrapper. With synchronous schedulers, the
        // collection is complete when the call returns.
        val wrappers = repository.getTransactions(false, "cash", "acc", false, TokenPagination()).test().values()

        // There are two emissions. The first carries only the future list; the second carries the
        // past list with pending ahead of history: p1, then h1, h2.
        assertEquals(2, wrappers.size)
        assertEquals(listOf("f1"), wrappers[0].futureTransactionList!!.transactionList.map { it.id })
        assertNull(wrappers[0].pastTransactionList)
        assertEquals(listOf("p1", "h1", "h2"), wrappers[1].pastTransactionList!!.transactionList.map { it.id })
        // Every loaded transaction can then be read by id.
        assertEquals(listOf("h2", "f1"), repository.getTransactionsByIds(listOf("h2", "f1")).blockingFirst().map { it.id })
    }

    @Test
    fun failedPendingRequestIsReportedAsPendingErrorOfThePastList() {
        answers["getFutureTransactions"] = { page("f1") }
        answers["getPendingTransactions"] = { Single.error<TransactionListDto>(IllegalStateException("down")) }
        answers["getPastTransactions"] = { page("h1") }

        // blockingLast waits for the final wrapper, which holds the past list.
        val past = repository.getTransactions(false, "cash", "acc", false, TokenPagination()).blockingLast().pastTransactionList!!

        // A failed pending request does not fail the stream. The past list still holds h1 and
        // marks the failure as TransactionListError.Pending.
        assertTrue(past.transactionListError is TransactionListError.Pending)
        assertEquals(listOf("h1"), past.transactionList.map { it.id })
    }

    @Test
    fun listsAreReusedUntilTheyExpire() {
        answers["getPastTransactions"] = { page("h1") }
        val pagination = TokenPagination()

        // Nothing has been loaded yet, so a refresh is due.
        assertTrue(repository.shouldRefreshTransactions())
        repository.getMoreTransactions(false, "acc", "cash", pagination, false).blockingFirst()
        // The second call with the same pagination is served without another getPastTransactions
        // request.
        repository.getMoreTransactions(false, "acc", "cash", pagination, false).blockingFirst()
        assertEquals(1, calls.count { it == "getPastTransactions" })
        assertFalse(repository.shouldRefreshTransactions())

        // The clock moves to 1,000,000 + 600,001 = 1,600,001, one past the expiry window. The
        // saved list now counts as stale, and the next call fetches again.
        now += EXPIRY + 1
        assertTrue(repository.shouldRefreshTransactions())
        repository.getMoreTransactions(false, "acc", "cash", pagination, false).blockingFirst()
        assertEquals(2, calls.count { it == "getPastTransactions" })
    }

    @Test
    fun failedPageKeepsItsErrorInsteadOfFailing() {
        answers["getPastTransactions"] = { Single.error<TransactionListDto>(IllegalStateException("down")) }

        // The failure comes back as a page carrying the throwable and an empty list, so
        // blockingFirst returns instead of throwing.
        val page: TransactionList = repository.getMoreTransactions(false, "acc", "cash", TokenPagination(), false).blockingFirst()

        assertEquals("down", page.throwable!!.message)
        assertTrue(page.transactionList.isEmpty())
    }

    @Test
    fun categoryUpdateChangesTheSavedTransactionAndInvalidatesLists() {
        answers["getPastTransactions"] = { page("h1") }
        answers["postUpdateCategory"] = { Completable.complete() }
        // Loads h1 first so the update has a saved transaction to change.
        repository.getMoreTransactions(false, "acc", "cash", TokenPagination(), false).blockingFirst()

        // The null entry in the id list does not break the call, and only h1 comes back updated.
        val updated = repository.updateTransactionCategory(listOf("h1", null), "food", "groceries").blockingGet()

        assertEquals("groceries", updated.single().categories)
        assertEquals("groceries", repository.getTransactionById("h1").blockingFirst().categories)
        // Exactly one invalidation is expected, under the name postUpdateCategories.
        assertEquals(listOf("postUpdateCategories"), invalidated)
    }

    @Test
    fun internalTransferMarkChangesTheSavedTransaction() {
        answers["getPastTransactions"] = { page("h1") }
        answers["setTransactionsAsInternalPayment"] = { Completable.complete() }
        repository.getMoreTransactions(false, "acc", "cash", TokenPagination(), false).blockingFirst()

        // The call returns the changed transactions and also writes them back, as the later by-id
        // read shows.
        val updated = repository.setInternalTransfer2(listOf("h1"), true).blockingGet()

        assertTrue(updated.single().isInternalTransfer)
        assertTrue(repository.getTransactionById("h1").blockingFirst().isInternalTransfer)
    }

    @Test
    fun multiEditSendsOneRequestAndUpdatesEverySelectedTransaction() {
        answers["getPastTransactions"] = { page("h1", "h2") }
        answers["updatePreferences"] = { Single.just(PreferencesUpdateResponseWrapperDto()) }
        val loaded = repository.getMoreTransactions(false, "acc", "cash", TokenPagination(), false).blockingFirst().transactionList
        // TransactionActions gets the loaded list and the repository. Its AccountApi and
        // FeatureFlags proxies throw if called.
        val actions = TransactionActions(loaded, repository, fake<AccountApi>(), fake<FeatureFlags>())

        // One bulkUpdate for h1 and h2 should cause a single updatePreferences call and apply the
        // category and notes to both.
        val updated = actions.bulkUpdate(listOf("h1", "h2"), "groceries", "weekly shop", null, false, null).blockingGet()

        assertEquals(listOf("groceries", "groceries"), updated.map { it.categories })
        assertEquals("weekly shop", repository.getTransactionById("h2").blockingFirst().notes)
        assertEquals(1, calls.count { it == "updatePreferences" })
    }

    @Test
    fun categoriesMapGroupsSubCategoriesByCategory() {
        answers["getCategories"] = {
            Single.just(CategoryDtoListWrapper(arrayListOf(
                CategoryDto("food", "groceries"), CategoryDto("home", "rent"), CategoryDto("food", "dining")
            )))
        }

        // Sub-categories are grouped under their category in arrival order, so food gets
        // groceries, then dining.
        assertEquals(
            mapOf("food" to listOf("groceries", "dining"), "home" to listOf("rent")),
            repository.categoriesMap.blockingFirst()
        )
    }

    /**
     * Answers toString, hashCode and equals itself, so a proxy can be printed or compared without
     * reaching answer. Every other call goes to answer, which by default throws
     * UnsupportedOperationException with the method name.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any? = { name, _ -> throw UnsupportedOperationException(name) }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            when (method.name) {
                "toString" -> T::class.java.simpleName
                "hashCode" -> 0
                "equals" -> false
                else -> answer(method.name, args)
            }
        } as T

    /**
     * Keeps the objects themselves (the app's cache serializes them, which the JVM's module rules
     * refuse for Throwable fields).
     */
    private class MemoryCache : Cache {
        private val store = HashMap<String, Any>()
        /**
         * Broadcasts each key that is put, so open observers re-read the store.
         */
        private val changes = PublishSubject.create<String>()

        /**
         * Emits the current value for key on subscription, then again each time that key is put.
         * An absent key emits nothing but stays subscribed.
         */
        override fun <T> observe(clazz: Class<T>, key: String): Observable<T> =
            Observable.merge(changes, Observable.just(key)).filter { it == key }
                .flatMap { store[it]?.let { value -> Observable.just(clazz.cast(value)) } ?: Observable.empty() }

        override fun put(key: String, value: Any) {
            store[key] = value
            changes.onNext(key)
        }

        override fun <T> get(clazz: Class<T>, key: String): T? = store[key]?.let { clazz.cast(it) }

        override fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T> =
            observe(clazz, key).defaultIfEmpty(defaultValue)

        /**
         * Matches keys by prefix, ignoring case.
         */
        override fun keys(filter: String): Set<String> = store.keys.filter { it.startsWith(filter, true) }.toSet()

        override fun remove(key: String) {
            store.remove(key)
        }

        override fun reset() = store.clear()
    }

    companion object {
        /**
         * Expiry window, in the same units as the now counter.
         */
        private const val EXPIRY = 600_000L
    }
}
