/*
 * Checks that TermDepositRepository2 picks its maturity instructions query by the term summary
 * timeline flag. The service fake records the name of each method called, and the flag reads a
 * field the test can flip. The other collaborators are fakes that throw if touched. Trampoline
 * scheduling and an in-memory cache let blockingGet run everything on the test thread.
 */
package app.termdeposit.api

import accounts2.AccountApi
import app.account.termdeposit.TdTermSummaryTimelineFlag
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccountResult
import com.valrevan.service.api.ntb.NewToBankService
import com.valrevan.service.api.termdeposit.TermDepositService
import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionWrapperDto
import fu.u_2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class TermDepositRepository2Test {

    /**
     * Filled by the service fake in call order. The final assertion compares the whole list, so an
     * extra call would fail it.
     */
    private val maturityCalls = mutableListOf<String>()
    /**
     * The flag lambda reads this each time it is invoked, so setting it to false between the two
     * calls changes the second query.
     */
    private var timelineOn = true

    private val termDepositService = fake<TermDepositService> { name ->
        maturityCalls.add(name)
        Single.just(CashTermDepositMaturityInstructionWrapperDto())
    }

    private val repository = TermDepositRepository2(
        object : SchedulerProvider {
            override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline())
            override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
        },
        fake<AccountApi>(),
        fake<CacheInvalidator>(),
        MemoryCache(),
        fake<NewToBankService>(),
        termDepositService,
        { 0L },
        fake<KeyValueStore2>(),
        TdTermSummaryTimelineFlag { timelineOn },
    )

    @Test
    fun theMaturityQueryFollowsTheTimelineFlag() {
        val result = repository.getMaturityAccount("td-1", forceRefresh = true).blockingGet()
        // The answer holds no account, so it maps to an error result rather than failing.
        assertTrue(result is TDMaturityAccountResult.Error)

        timelineOn = false
        repository.getMaturityAccount("td-1", forceRefresh = true).blockingGet()

        // With the flag on, the V2 query runs, and with it off, the V1 query runs, one call each.
        assertEquals(listOf("getTDMaturityInstructionsV2", "getTDMaturityInstructionsV1"), maturityCalls)
    }

    /**
     * The default answer throws UnsupportedOperationException carrying the method name, so any
     * unexpected call to a collaborator fails the test.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { throw UnsupportedOperationException(it) }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /** Keeps the objects themselves, by key. */
    private class MemoryCache : Cache {
        private val store = HashMap<String, Any>()
        /**
         * Emits the stored value once, cast to clazz, or completes empty when the key is absent. A
         * value of another type under the key throws ClassCastException.
         */
        override fun <T> observe(clazz: Class<T>, key: String): Observable<T> =
            store[key]?.let { Observable.just(clazz.cast(it)) } ?: Observable.empty()
        override fun put(key: String, value: Any) { store[key] = value }
        override fun <T> get(clazz: Class<T>, key: String): T? = store[key]?.let { clazz.cast(it) }
        override fun <T> observeOrDefault(clazz: Class<T>, key: String, defaultValue: T): Observable<T> =
            observe(clazz, key).defaultIfEmpty(defaultValue)
        /**
         * Matches keys by prefix only.
         */
        override fun keys(filter: String): Set<String> = store.keys.filter { it.startsWith(filter) }.toSet()
        override fun remove(key: String) { store.remove(key) }
        override fun reset() = store.clear()
    }
}
