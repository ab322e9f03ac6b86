/*
 * Builds a real NewToBankRepositoryImpl around fakes. The service is a proxy that counts
 * getApplication calls, the cache is a HashMap, one scheduler value built on
 * Schedulers.trampoline() is given everywhere, and collaborators the path must not touch throw on
 * any call. The test checks that a repeated getApplication is answered from the cache and that
 * forceRefresh goes back to the service.
 */
package app.ntb

import accountutil.PreferenceStore
import app.cache2.CacheDependencyRegistry
import app.cache2.SwitchableCache
import app.core.SchedulerProvider
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.session.NtbSessionManager
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import com.valrevan.service.api.authentication.AuthenticationService
import com.valrevan.service.api.ntb.NewToBankService
import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto
import fu.u_2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import serialization2.GsonSerializer
import java.lang.reflect.Proxy

class NewToBankRepositoryImplTest {

    /**
     * An identity encryptor, so EncryptedRepository stores the serialized values as they are.
     */
    private class PlainEncryptor : Encryptor {
        override fun encrypt(string: String) = string
        override fun decrypt(string: String) = string
    }

    /**
     * A SwitchableCache backed by a HashMap. observe emits the stored value once and completes, or
     * completes empty when the key is absent; the fallback calls do nothing.
     */
    private class MapCache : SwitchableCache {
        val map = HashMap<String, Any>()
        override fun <T> observe(clazz: Class<T>, key: String): Observable<T> = Observable.fromIterable(listOfNotNull(get(clazz, key)))
        override fun put(key: String, value: Any) { map[key] = value }
        /**
         * clazz.cast throws ClassCastException if the stored value has another type.
         */
        override fun <T> get(clazz: Class<T>, key: String): T? = map[key]?.let { clazz.cast(it) }
        override fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T> = Observable.just(get(clazz, key) ?: defaultValue)
        /**
         * The filter is matched as a key prefix.
         */
        override fun keys(filter: String): Set<String> = map.keys.filter { it.startsWith(filter) }.toSet()
        override fun remove(key: String) { map.remove(key) }
        override fun reset() = map.clear()
        override fun enterFallback() = Unit
        override fun exitFallback() = Unit
    }

    /**
     * The reified type gives T::class.java at the call site. Every method throws
     * UnsupportedOperationException naming the method, so any use of these collaborators on this
     * path fails the test.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    @Test
    fun getApplication_isServedFromTheCacheUntilARefreshIsForced() {
        var fetches = 0
        // Only getApplication is answered; it bumps the counter and echoes the requested id into
        // the response.
        val service = Proxy.newProxyInstance(
            NewToBankService::class.java.classLoader, arrayOf(NewToBankService::class.java)
        ) { _, method, args ->
            when (method.name) {
                "getApplication" -> { fetches++; Single.just(NtbApplicationResponseDto(id = args[0] as String)) }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as NewToBankService
        val cache = MapCache()
        // The same scheduler value goes to the provider, the deduplicator and the repository, so
        // blockingGet below does not wait on another pool.
        val scheduler = u_2.of(Schedulers.trampoline())
        val repository = NewToBankRepositoryImpl(
            object : SchedulerProvider {
                override val mainScheduler: u_2 = scheduler
                // Tag and thread count are ignored, so every request shares the one scheduler.
                override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = scheduler
            },
            cache,
            unused<NtbSessionManager>(),
            service,
            EncryptedRepository(PreferenceStore(), PlainEncryptor(), GsonSerializer()),
            CacheDependencyRegistry(cache),
            app.core.RequestDeduplicator(scheduler = scheduler),
            scheduler,
            unused<AuthenticationService>(),
            MBankingMacUserAccountEnvironment(null, null, null, false, "Mock", false)
        )

        // The first call goes to the service and stores the result in the cache.
        assertEquals("app-1", repository.getApplication("app-1").blockingGet().id)
        // The second call for the same id is served from the cache, so the count stays at 1.
        repository.getApplication("app-1").blockingGet()
        assertEquals(1, fetches)

        // forceRefresh bypasses the cached value and fetches again.
        repository.getApplication("app-1", forceRefresh = true).blockingGet()
        assertEquals(2, fetches)
    }
}
