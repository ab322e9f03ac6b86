/*
 * Checks when LocationConsentStoreImpl shows its location hint: only while the feature flag is on
 * and the hint has been neither dismissed nor answered by a consent. Preferences and flags are
 * proxies over a map and a field, and the scheduler runs everything on the calling thread, so each
 * blocking call returns at once.
 */
package app.location

import android.content.ContextWrapper
import app.core.FeatureFlags
import app.core.SchedulerProvider
import app.core.TypedPreferences
import fu.u_2
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class LocationConsentStoreImplTest {

    /**
     * Backs getBoolean and putBoolean, so a dismissal or consent written by the store is read back
     * by the next check.
     */
    private val booleans = HashMap<String, Boolean>()
    /**
     * Read on each isFeatureEnabled call, so changing it takes effect on the next check.
     */
    private var flagEnabled = true

    /**
     * The context wraps no base, so any call on the store that reaches the context would fail.
     */
    private val store = LocationConsentStoreImpl(
        ContextWrapper(null),
        fake<FeatureFlags> { name, _ -> if (name == "isFeatureEnabled") flagEnabled else throw UnsupportedOperationException(name) },
        "location_flag",
        object : SchedulerProvider {
            override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline())
            // Every tag and thread count gets the trampoline scheduler, keeping all work
            // synchronous.
            override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
        },
        fake<TypedPreferences> { name, args ->
            when (name) {
                "getBoolean" -> booleans[args!![0] as String] ?: args[1] as Boolean
                "putBoolean" -> { booleans[args!![0] as String] = args[1] as Boolean; true }
                else -> throw UnsupportedOperationException(name)
            }
        },
    )

    @Test
    fun hintShowsWhileFlagIsOnAndConsentNotGiven() {
        assertEquals(true, store.shouldShowLocationHint().blockingGet())
    }

    @Test
    fun hintIsHiddenOnceDismissedOrConsentGivenOrFlagOff() {
        // blockingAwait makes sure the dismissal is stored before the hint is checked again.
        store.dismissLocationHintAsync().blockingAwait()
        assertEquals(false, store.shouldShowLocationHint().blockingGet())

        // Each stage clears the stored booleans first, so only the cause under test hides the
        // hint.
        booleans.clear()
        store.setLocationConsent(true)
        assertEquals(false, store.shouldShowLocationHint().blockingGet())

        booleans.clear()
        flagEnabled = false
        assertEquals(false, store.shouldShowLocationHint().blockingGet())
    }

    /**
     * toString, hashCode and equals are answered here, so printing or comparing a proxy never
     * reaches the answer, whose default throws for every method.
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
}
