/*
 * Checks that MboPaymentRepositoryImpl.getMboCurrencies maps currency DTOs to MboCurrency and
 * caches the result. Two calls without refresh reach the API once, and a forced refresh reaches it
 * again. The deduplicator and the scheduler provider run on the trampoline scheduler, so each
 * blockingGet completes on the calling thread, and an in-memory Cache backs the repository.
 */
package app.mbo.payments

import app.cache2.Cache
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.payments.api.MboPaymentApi
import au.com.valrevan.mbo.repository.payments.model.MboCurrency
import au.com.valrevan.mbo.service.api.payee.model.MboCurrencyDto
import fu.u_2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class MboPaymentRepositoryImplTest {

    /**
     * Counts getCurrencies calls, and JUnit creates a new instance for each test, so the count
     * starts at zero.
     */
    private var currencyCalls = 0

    /**
     * The dynamic proxy answers only getCurrencies; any other API method throws
     * UnsupportedOperationException, so an unexpected call fails the test.
     */
    private val api = Proxy.newProxyInstance(
        MboPaymentApi::class.java.classLoader, arrayOf(MboPaymentApi::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getCurrencies" -> {
                currencyCalls++
                Single.just(listOf(MboCurrencyDto("EUR", "Euro", "€", null)))
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as MboPaymentApi

    private val repository = MboPaymentRepositoryImpl(
        api,
        RequestDeduplicator(scheduler = Schedulers.trampoline()),
        object : SchedulerProvider {
            override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline())
            // Every scheduler request gets the main scheduler, whatever its tag or thread count.
            override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
        },
        MemoryCache(),
    )

    @Test
    fun currenciesAreMappedAndServedFromTheCacheUntilARefreshIsForced() {
        val expected = listOf(MboCurrency("EUR", "Euro", "€", null))

        assertEquals(expected, repository.getMboCurrencies(false).blockingGet())
        assertEquals(expected, repository.getMboCurrencies(false).blockingGet())
        assertEquals(1, currencyCalls)

        assertEquals(expected, repository.getMboCurrencies(true).blockingGet())
        // true skips the cache and calls the API a second time.
        assertEquals(2, currencyCalls)
    }

    /** Keeps the objects themselves, by key. */
    private class MemoryCache : Cache {
        private val store = HashMap<String, Any>()

        /**
         * An absent key gives an empty Observable, which observeOrDefault turns into its default
         * value.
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
         * Keys are matched by prefix.
         */
        override fun keys(filter: String): Set<String> = store.keys.filter { it.startsWith(filter) }.toSet()

        override fun remove(key: String) {
            store.remove(key)
        }

        override fun reset() = store.clear()
    }
}
