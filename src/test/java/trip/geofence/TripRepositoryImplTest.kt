/*
 * Walks TripRepositoryImpl's geofence travel state through one trip, using fakes that answer by
 * method name. Preferences live in a HashMap, so the state left by recordAirportEntry and by each
 * getTravelState read carries into the next read. The abroad field is read at each isUserAbroad
 * call, so the test moves the user by setting it.
 */
package trip.geofence

import app.auth.UserService2
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.location.LocationConsentStore
import app.travel.TravelTileDataSource
import com.valrevan.service.api.trip.TripService
import fu.u_2
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import rallaro.CardService
import serialization2.GsonSerializer
import java.lang.reflect.Proxy

class TripRepositoryImplTest {

    private var abroad = false
    private val preferences = HashMap<String, Any?>()

    /**
     * Puts store the value and answer true; gets return the stored value, or the call's default
     * when nothing or null is stored.
     */
    private val typedPreferences = fake<TypedPreferences> { name, args ->
        when (name) {
            "putBoolean", "putLong" -> preferences.put(args[0] as String, args[1]).let { true }
            "getBoolean", "getLong" -> preferences[args[0] as String] ?: args[1]
            else -> throw UnsupportedOperationException(name)
        }
    }

    /**
     * Every fake built without an answer throws on any call, so the trip must not touch them. Only
     * the typed preferences, the clock fixed at 1_000 and the travel tile source answer, the last
     * with an RxJava 3 Single unlike the RxJava 2 types imported above.
     */
    private val repository = TripRepositoryImpl(
        fake<TripService>(),
        fake<CardService>(),
        fake<UserService2>(),
        object : SchedulerProvider {
            override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline())
            // Tag and thread count are ignored, so all work shares mainScheduler.
            override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
        },
        fake<FeatureFlags>(),
        "travel_plan",
        fake<KeyValueStore2>(),
        "travel_plan_article_list",
        EncryptedRepository(fake<TypedPreferences>(), fake<Encryptor>(), GsonSerializer()),
        "travel_plan_geofencing_trigger",
        "travel_plan_geofence_trigger_list",
        typedPreferences,
        fake<LocationConsentStore>(),
        fake<TimeProvider> { name, _ -> if (name == "now") 1_000L else throw UnsupportedOperationException(name) },
        fake<TravelTileDataSource> { name, _ ->
            if (name == "isUserAbroad") io.reactivex.rxjava3.core.Single.just(abroad) else throw UnsupportedOperationException(name)
        },
        "airport alerts",
    )

    @Test
    fun aTripRunsFromTheAirportEntryToTheReturnHome() {
        assertEquals(GeofenceTravelState.NotTravelling, repository.getTravelState().blockingGet())

        repository.recordAirportEntry()
        assertEquals(GeofenceTravelState.InAustralia, repository.getTravelState().blockingGet())

        abroad = true
        assertEquals(GeofenceTravelState.LeftAustralia, repository.getTravelState().blockingGet())

        abroad = false
        // ReturnedToAustralia is reported once; the next read with nothing changed gives
        // NotTravelling.
        assertEquals(GeofenceTravelState.ReturnedToAustralia, repository.getTravelState().blockingGet())
        assertEquals(GeofenceTravelState.NotTravelling, repository.getTravelState().blockingGet())

        abroad = true
        // Being abroad again without a new airport entry gives AbroadAfterReturn rather than
        // LeftAustralia.
        assertEquals(GeofenceTravelState.AbroadAfterReturn, repository.getTravelState().blockingGet())
    }

    /**
     * args is null for methods without parameters, hence the empty array. toString, equals and
     * hashCode also reach the handler, so the default answer throws for them too.
     */
    private inline fun <reified T> fake(
        crossinline answer: (String, Array<Any?>) -> Any? = { name, _ -> throw UnsupportedOperationException(name) }
    ): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args ?: emptyArray())
    } as T
}
