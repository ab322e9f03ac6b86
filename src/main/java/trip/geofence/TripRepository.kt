package trip.geofence

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.trip.model.Article
import au.com.valrevan.repository.trip.model.GeofenceTrigger
import au.com.valrevan.repository.trip.model.Trip
import au.com.valrevan.repository.user.model.UserProfile
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The user's travel plans and the airport geofences built from them. The receivers, the country
 * check worker and the trip screens read it; the geofence repository registers the triggers it
 * hands out.
 */
interface TripRepository {
    /** The accounts whose cards can be added to a trip. */
    val accounts: Observable<List<Account>>

    /** Where the user stands in the current trip. */
    fun getTravelState(): Single<GeofenceTravelState>

    /** True when airport geofencing is switched on for this user. */
    fun isGeofenceTripEligible(): Single<Boolean>

    /** The airport triggers to register, in the order the configuration lists them. */
    fun getGeofenceTriggers(): List<GeofenceTrigger>

    /** True when an airport entry should raise the notification (a valid trip is planned). */
    fun shouldShowGeofencing(): Single<Boolean>

    /** Notes that the airport notification was shown, so the next country check reads it. */
    fun recordAirportEntry()

    /** True when the user holds at least one card that can be taken on a trip. */
    fun hasLinkedCards(): Single<Boolean>

    /** Sends the trip the user planned; completes once the bank has it. */
    fun createTrip(trip: Trip): Completable

    /** The signed-in user's profile, which the planner greets the user with. */
    fun getUserProfile(): Observable<UserProfile>

    /** The travel articles the trip summary offers, in the order the configuration lists them. */
    fun getArticles(): Single<List<Article>>
}
