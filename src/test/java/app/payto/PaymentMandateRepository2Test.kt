/*
 * Tests how PaymentMandateRepository2 caches mandate lists and when it marks them stale. The PayTo
 * service is a proxy that answers only the list and cancel calls, and it counts list calls in
 * listCalls. The cache invalidator records each request name it is given in invalidated. Every
 * scheduler is Schedulers.trampoline, so the Rx chains run at once on the test thread and
 * blockingGet returns without waiting on other threads. Other dependencies are proxies that throw
 * on any call, so the test passes only if the flow never uses them. The single test checks this
 * sequence: two reads make one service call, a cancel marks the mandates request stale, and a
 * forced refresh calls the service again.
 */
package app.payto

import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.data.EncryptedRepository
import com.valrevan.service.api.payment.PaymentService
import com.valrevan.service.api.payto.PayToService
import com.valrevan.service.api.payto.model.PayToChangeResponseDto
import com.valrevan.service.api.payto.model.PaymentMandatesDto
import fu.u_2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import serialization2.GsonSerializer
import java.lang.reflect.Proxy

class PaymentMandateRepository2Test {

    /**
     * Counts calls that reach the service's mandate list method.
     */
    private var listCalls = 0
    /**
     * Holds the request names passed to invalidate, in call order.
     */
    private val invalidated = mutableListOf<String>()

    /**
     * Answers by method name: the list call is counted and returns an empty DTO, and the cancel
     * call reports "CANCELLED". Any other call throws.
     */
    private val payToService = fake<PayToService> { name ->
        when (name) {
            "getPaymentMandates" -> {
                listCalls++
                Single.just(PaymentMandatesDto())
            }
            "cancelPaymentMandate" -> Single.just(PayToChangeResponseDto(status = "CANCELLED"))
            else -> throw UnsupportedOperationException(name)
        }
    }

    /**
     * The preferences, encryptor and payment service are throwing proxies, so the mandate list and
     * cancel paths must not reach them.
     */
    private val repository = PaymentMandateRepository2(
        EncryptedRepository(fake<TypedPreferences>(), fake<Encryptor>(), GsonSerializer()),
        payToService,
        fake<PaymentService>(),
        RequestDeduplicator(scheduler = Schedulers.trampoline()),
        object : SchedulerProvider {
            override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline())
            // Every request tag gets the same trampoline scheduler, whatever the thread count
            // asked for.
            override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
        },
        MemoryCache(),
        object : CacheInvalidator {
            // Records the request name and reports zero entries removed.
            override fun invalidate(request: String): Int = invalidated.add(request).let { 0 }
            override fun register(cacheDependency: app.cache2.CacheDependency) = Unit
        },
    )

    @Test
    fun mandatesAreServedFromTheCacheAndAChangeMakesThemStale() {
        // The first read fills the cache from the service.
        repository.getPaymentMandates().blockingGet()
        // The second read is served from the cache, so the service count stays at one.
        repository.getPaymentMandates().blockingGet()
        assertEquals(1, listCalls)

        // Cancelling a mandate is expected to invalidate the mandate request, not the list call's
        // own name.
        repository.cancelPaymentMandate("mandate-1").blockingAwait()
        assertEquals(listOf("postPaymentMandate"), invalidated)

        // forceRefresh goes past the cache, so the service is called a second time.
        repository.getPaymentMandates(forceRefresh = true).blockingGet()
        assertEquals(2, listCalls)
    }

    /**
     * Every call on the proxy goes to answer with the method's name. By default, answer throws
     * UnsupportedOperationException naming that method.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { throw UnsupportedOperationException(it) }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /** Keeps the objects themselves, by key. */
    private class MemoryCache : Cache {
        /**
         * Keeps values in memory by key, without serializing them.
         */
        private val store = HashMap<String, Any>()
        /**
         * A missing key completes empty. A stored value of another type makes clazz.cast throw
         * ClassCastException.
         */
        override fun <T> observe(clazz: Class<T>, key: String): Observable<T> =
            store[key]?.let { Observable.just(clazz.cast(it)) } ?: Observable.empty()
        override fun put(key: String, value: Any) { store[key] = value }
        override fun <T> get(clazz: Class<T>, key: String): T? = store[key]?.let { clazz.cast(it) }
        /**
         * Emits the default only when no value is stored under the key.
         */
        override fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T> =
            observe(clazz, key).defaultIfEmpty(defaultValue)
        /**
         * Treats the filter as a key prefix.
         */
        override fun keys(filter: String): Set<String> = store.keys.filter { it.startsWith(filter) }.toSet()
        override fun remove(key: String) { store.remove(key) }
        override fun reset() = store.clear()
    }
}
