/*
 * Runs AccountsRepositoryImpl against in-memory fakes. A proxy service counts fetches and returns
 * one account whose id carries the fetch number. A map-backed cache stores results. An encrypted
 * repository writes its preferences to a HashMap, and its encryptor returns its input. Trampoline
 * schedulers make every Rx chain complete on the calling thread. The repository reads time from
 * the mutable now field, so tests move time forward by adding to it instead of sleeping. Ids such
 * as a1, a2 and a3 show which fetch produced a result, and the loaded list counts the load
 * notifications.
 */
package accounts2

import app.auth.UserStateListener
import app.cache2.Cache
import app.cache2.CacheDependency
import app.cache2.CacheInvalidator
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.payee3.FavoritePayeeStore
import app.preference.PreferenceRepository
import app.session.SessionManager
import au.com.valrevan.repository.accounts.model.AccountList
import com.valrevan.service.api.account.AccountsService
import com.valrevan.service.api.account.model.AccountDto
import com.valrevan.service.api.account.model.AccountDtoListWrapper
import com.valrevan.service.api.account.model.AccountListAndFacilityListDto
import com.valrevan.service.api.account.model.AccountListAndFacilityListDtoWrapper
import com.valrevan.service.api.account.model.ProductDto
import fu.u_2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import payments.permissions.PaymentPermissionSource
import rallaro.ActivatedCardStore
import serialization2.GsonSerializer
import java.lang.reflect.Proxy

class AccountsRepositoryImplTest {

    /**
     * Milliseconds the repository reads through the { now } lambda; tests move it to just short of
     * EXPIRY or to exactly EXPIRY.
     */
    private var now = 1_000_000L
    /**
     * Incremented on each getAccountsAndFacilities call and used to name the returned account, so
     * the first fetch yields a1.
     */
    private var fetches = 0
    /**
     * Lists passed to onAccountsLoaded, in call order.
     */
    private val loaded = mutableListOf<AccountList>()
    private val cache = MemoryCache()
    private val stored = HashMap<Any?, Any?>()
    /**
     * String puts land in stored, and getStringOrNull reads them back; other put calls report
     * success and other reads return null. Encrypt and decrypt return their first argument, so the
     * stored values are the serialized text itself.
     */
    private val encrypted = EncryptedRepository(
        fake<TypedPreferences> { name, args ->
            when (name) {
                "putString" -> stored.put(args!![0], args[1]).let { true }
                "getStringOrNull" -> stored[args!![0]]
                else -> if (name.startsWith("put")) true else null
            }
        },
        fake<Encryptor> { name, args -> if (name == "encrypt" || name == "decrypt") args!![0] else null },
        GsonSerializer()
    )

    /**
     * Quick balances always succeed with an empty list, and every method other than these two
     * throws, so an unexpected service call fails the test.
     */
    private val service = fake<AccountsService> { name, _ ->
        if (name == "getQuickBalances") return@fake Observable.just(AccountDtoListWrapper().apply { data = emptyList() })
        if (name != "getAccountsAndFacilities") throw UnsupportedOperationException(name)
        // The counter goes up before the reply is built, so the first response carries a1.
        fetches++
        Single.just(AccountListAndFacilityListDtoWrapper().apply {
            data = AccountListAndFacilityListDto(accountDtoList = listOf(account("a$fetches")))
        })
    }

    /**
     * Arguments are positional. PaymentPermissionSource, PreferenceRepository, KeyValueStore2 and
     * FeatureFlags use the throwing default answer, so these tests pass only while the paths they
     * exercise leave those fakes uncalled.
     */
    private val repository = AccountsRepositoryImpl(
        service,
        fake<PaymentPermissionSource>(),
        fake<PreferenceRepository>(),
        encrypted,
        { now },
        FavoritePayeeStore(encrypted),
        cache,
        object : CacheInvalidator {
            // Reports zero invalidated entries and ignores registrations.
            override fun invalidate(request: String): Int = 0
            override fun register(cacheDependency: CacheDependency) {}
        },
        RequestDeduplicator(scheduler = Schedulers.trampoline()),
        object : SchedulerProvider {
            // The main scheduler is built over trampoline, and every tag and thread count gets
            // that same scheduler.
            override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline()) as u_2
            override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
        },
        fake<UserStateListener> { name, args -> if (name == "onAccountsLoaded") loaded.add(args!![0] as AccountList); null },
        EXPIRY,
        fake<KeyValueStore2>(),
        fake<FeatureFlags>(),
        "optimise_refresh_account",
        "parallel_load_get_account",
        arrayListOf("position"),
        fake<SessionManager> { name, _ -> if (name == "isLoggedIn") true else null },
        ActivatedCardStore(cache),
        false
    )

    @Test
    fun `a fresh cached list is served without another request`() {
        // The first read fetches once and caches the result at now.
        assertEquals(listOf("a1"), repository.getAccounts().blockingGet().all.map { it.id })
        // One millisecond short of expiry the list is still fresh: at 1,000,000 + 599,999 the
        // second read is served from the cache.
        now += EXPIRY - 1
        assertEquals(listOf("a1"), repository.getAccounts().blockingGet().all.map { it.id })
        // One fetch and one load notification show that the second read made no request.
        assertEquals(1, fetches)
        assertEquals(1, loaded.size)
    }

    @Test
    fun `an expired list or a forced refresh fetches again`() {
        // The first fetch yields a1.
        repository.getAccounts().blockingGet()
        // At exactly EXPIRY after the first fetch the list counts as stale, so an age of 600,000
        // triggers fetch two, which returns a2.
        now += EXPIRY
        assertEquals(listOf("a2"), repository.getAccounts().blockingGet().all.map { it.id })
        // A forced sync fetches whatever the list's age, which brings the count to three.
        repository.syncAccounts().blockingAwait()
        assertEquals(3, fetches)
        // The first list emitted is a3, the one the sync stored.
        assertEquals(listOf("a3"), repository.listAccounts(false).blockingFirst().all.map { it.id })
    }

    @Test
    fun `quick balance ids are saved by a successful quick balance request`() {
        // Before any quick balance request, the saved ids come back as an empty list, not an
        // error.
        assertEquals(emptyList<String>(), repository.accountIds.blockingGet())
        // The null id is dropped when ids are saved, which leaves a1 and a3 in request order.
        repository.getQuickBalances(listOf("a1", null, "a3")).blockingGet()
        assertEquals(listOf("a1", "a3"), repository.accountIds.blockingGet())
    }

    /**
     * Sets an id, a resource id derived from it and an empty ProductDto.
     */
    private fun account(id: String) = AccountDto().apply {
        this.id = id
        resourceId = "r-$id"
        productDto = ProductDto()
    }

    /**
     * Proxy fake for interface T. toString, hashCode and equals are answered locally, so logging
     * or comparing a fake never reaches answer; equals returns false even for the same proxy.
     * Every other method goes to answer with its name and its argument array, which is null for
     * methods without arguments. The default answer throws.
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

    /** Keeps the objects themselves, as a plain map. */
    private class MemoryCache : Cache {
        /**
         * Values keyed by string; changes emits a key on each put, so observers of that key read
         * it again.
         */
        private val store = HashMap<String, Any>()
        private val changes = PublishSubject.create<String>()

        /**
         * On subscribe this emits the current value if there is one, then emits again after every
         * put to the key. A missing key emits nothing, and remove does not notify observers. A
         * value of the wrong type throws ClassCastException.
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
         * The prefix match ignores case.
         */
        override fun keys(filter: String): Set<String> = store.keys.filter { it.startsWith(filter, true) }.toSet()

        override fun remove(key: String) {
            store.remove(key)
        }

        /**
         * Clears the values without emitting on changes.
         */
        override fun reset() = store.clear()
    }

    companion object {
        /**
         * Ten minutes in milliseconds; the repository receives it as its expiry, and the tests use
         * it to move now.
         */
        private const val EXPIRY = 600_000L
    }
}
