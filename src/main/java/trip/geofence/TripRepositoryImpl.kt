package trip.geofence

import app.auth.UserService2
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.data.EncryptedRepository
import app.location.LocationConsentStore
import app.location.LocationConsumer
import app.travel.TravelTileDataSource
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.trip.model.Article
import au.com.valrevan.repository.trip.model.GeofenceTrigger
import au.com.valrevan.repository.trip.model.Trip
import au.com.valrevan.repository.user.model.UserProfile
import com.valrevan.service.api.trip.TripService
import com.valrevan.service.api.trip.model.TripDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import rallaro.CardService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The travel plan repository: sends the trips the user plans, hands out the airport geofence
 * triggers the remote configuration lists, and follows the user through a trip from the airport
 * entry the geofence receiver records to the return home.
 *
 * The trip's progress is kept in [repository]: when the airport was entered, and whether the user
 * has since been seen abroad and back in Australia ([TravelTileDataSource.isUserAbroad]). The
 * planned trip's dates are kept in [encryptedRepository].
 */
class TripRepositoryImpl(
    private val tripService: TripService,
    private val cardsRepository: CardService,
    private val userRepository: UserService2,
    private val requestScheduler: SchedulerProvider,
    private val featureFlagManager: FeatureFlags,
    private val travelPlanFlag: String,
    private val remoteConfigProvider: KeyValueStore2,
    private val articleListKey: String,
    private val encryptedRepository: EncryptedRepository,
    private val geofencingFlag: String,
    private val geofenceTriggerListKey: String,
    private val repository: TypedPreferences,
    private val locationPermissionRepository: LocationConsentStore,
    private val kronosRepository: TimeProvider,
    private val travelModeRepository: TravelTileDataSource,
    private val consumerTag: String,
) : TripRepository, LocationConsumer {

    /** The accounts that carry a card; an account read that failed with nothing to show fails. */
    override val accounts: Observable<List<Account>>
        get() = cardsRepository.getAccounts().map { wrapper ->
            wrapper.data?.all ?: wrapper.exception?.let { throw it } ?: emptyList()
        }

    override fun getTravelState(): Single<GeofenceTravelState> =
        RxJavaBridge.toV2Single(travelModeRepository.isUserAbroad())
            .map(::nextTravelState)
            .subscribeOn(requestScheduler.mainScheduler)

    override fun isGeofenceTripEligible(): Single<Boolean> =
        Single.fromCallable { isGeofencingOn() && locationPermissionRepository.isLocationConsentGiven() }
            .subscribeOn(requestScheduler.mainScheduler)

    override fun getGeofenceTriggers(): List<GeofenceTrigger> =
        remoteConfigProvider.get(GeofenceTriggerList::class.java, geofenceTriggerListKey)?.toList().orEmpty()

    /**
     * An airport entry raises the "let us know" notification only where geofencing applies, the
     * user has a card to travel with, and no planned trip covers today yet.
     */
    override fun shouldShowGeofencing(): Single<Boolean> =
        Single.zip(isGeofenceTripEligible(), hasLinkedCards()) { eligible, hasCards ->
            eligible && hasCards && !isTripPlannedFor(kronosRepository.now())
        }.subscribeOn(requestScheduler.mainScheduler)

    /** A new airport entry starts a new trip: the earlier trip's progress is dropped. */
    override fun recordAirportEntry() {
        repository.putLong(KEY_AIRPORT_ENTRY_TIME, kronosRepository.now())
        repository.putBoolean(KEY_LEFT_AUSTRALIA, false)
        repository.putBoolean(KEY_RETURNED_TO_AUSTRALIA, false)
    }

    override fun hasLinkedCards(): Single<Boolean> =
        cardsRepository.getAccountsList()
            .map { it.isNotEmpty() }
            .subscribeOn(requestScheduler.mainScheduler)

    /** Sends the planned trip to the bank, then keeps its dates for the airport check. */
    override fun createTrip(trip: Trip): Completable =
        tripService.createTrip(trip.toDto())
            .doOnComplete {
                val start = trip.dateStart
                val end = trip.dateEnd
                if (start != null && end != null) {
                    encryptedRepository.putValue(KEY_PLANNED_TRIP, PlannedTrip(start.time, end.time))
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)

    /** An article list the configuration lacks reads as none. */
    override fun getArticles(): Single<List<Article>> =
        Single.fromCallable<List<Article>> { remoteConfigProvider.get(ArticleList::class.java, articleListKey)?.toList().orEmpty() }
            .subscribeOn(requestScheduler.mainScheduler)

    override fun getUserProfile(): Observable<UserProfile> =
        userRepository.getUserProfile().toObservable()

    /** The airport alerts take location consent while travel plans and their geofencing are on. */
    override fun getLocationConsent(): Single<Boolean> = Single.fromCallable(::isGeofencingOn)

    override fun getConsumerTag(): String = consumerTag

    private fun isGeofencingOn() =
        featureFlagManager.isFeatureEnabled(travelPlanFlag) && featureFlagManager.isFeatureEnabled(geofencingFlag)

    /**
     * Moves the trip on by where the user is now: abroad after the airport entry is the departure,
     * home again after that the return, which ends the trip.
     */
    private fun nextTravelState(isAbroad: Boolean): GeofenceTravelState {
        val hasReturned = repository.getBoolean(KEY_RETURNED_TO_AUSTRALIA, false)
        val hasLeft = repository.getBoolean(KEY_LEFT_AUSTRALIA, false)
        val enteredAirport = repository.getLong(KEY_AIRPORT_ENTRY_TIME, NO_ENTRY) != NO_ENTRY
        return when {
            hasReturned -> if (isAbroad) GeofenceTravelState.AbroadAfterReturn else GeofenceTravelState.NotTravelling
            !enteredAirport -> GeofenceTravelState.NotTravelling
            isAbroad -> {
                repository.putBoolean(KEY_LEFT_AUSTRALIA, true)
                GeofenceTravelState.LeftAustralia
            }
            hasLeft -> {
                repository.putBoolean(KEY_RETURNED_TO_AUSTRALIA, true)
                repository.putLong(KEY_AIRPORT_ENTRY_TIME, NO_ENTRY)
                GeofenceTravelState.ReturnedToAustralia
            }
            else -> GeofenceTravelState.InAustralia
        }
    }

    /** True when the last planned trip runs over the given time (its end day included). */
    private fun isTripPlannedFor(time: Long): Boolean {
        val trip = encryptedRepository.getObjectOrDefault(PlannedTrip::class.java, KEY_PLANNED_TRIP, PlannedTrip())
        return trip.startMillis != NO_ENTRY && time >= trip.startMillis - DAY_MILLIS && time < trip.endMillis + DAY_MILLIS
    }

    private fun Trip.toDto(): TripDto {
        val format = SimpleDateFormat(DATE_FORMAT, Locale.US)
        return TripDto(
            userName = userName,
            countries = selectedCountries.map { it.displayName },
            dateStart = dateStart?.let(format::format),
            dateEnd = dateEnd?.let(format::format),
            phoneNumber = contactDetail
        )
    }

    /** The remote configuration's trigger list, read as one typed value. */
    class GeofenceTriggerList : ArrayList<GeofenceTrigger>()

    /** The remote configuration's article list, read as one typed value. */
    class ArticleList : ArrayList<Article>()

    /** The dates of the last trip the user planned, kept for the airport check. */
    data class PlannedTrip(val startMillis: Long = NO_ENTRY, val endMillis: Long = NO_ENTRY)

    companion object {
        const val KEY_AIRPORT_ENTRY_TIME = "travel_plan_airport_entry_time"
        const val KEY_LEFT_AUSTRALIA = "travel_plan_left_australia"
        const val KEY_RETURNED_TO_AUSTRALIA = "travel_plan_returned_to_australia"
        const val KEY_PLANNED_TRIP = "travel_plan_planned_trip"
        private const val NO_ENTRY = 0L
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        private const val DATE_FORMAT = "yyyy-MM-dd"
    }
}
