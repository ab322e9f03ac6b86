package app.location

import io.reactivex.Completable
import io.reactivex.Single

/**
 * This interface is used for checking if location consent was given by user.
 */
interface LocationConsentStore {
    /**
     * Returns true if app should show hint for Location.
     */
    fun shouldShowLocationHint(): Single<Boolean>

    /**
     * Stored value is what isLocationConsentGiven returns afterwards, until reset clears it.
     */
    fun setLocationConsent(agree: Boolean)

    /** Returns true if user has granted location consent. */
    fun isLocationConsentGiven(): Boolean

    /**
     * Returns true if the location feature flag is enabled.
     */
    fun isLocationFeatureEnabled(): Single<Boolean>

    /**
     * Returns true if the location feature flag is enabled, location permission is available and consent was given.
     */
    fun isLocationConsentRequired(): Single<Boolean>


    /**
     * Hides the location hint.
     */
    fun dismissLocationHintAsync(): Completable

    /**
     * Returns the registered consumers whose location consent check emits true.
     */
    fun getLocationConsumers(): Single<List<LocationConsumer>>

    /**
     * Consumers are checked on every getLocationConsumers call; adding one never validates its
     * consent.
     */
    fun addLocationConsumer(consumer: LocationConsumer)

    /**
     * Resets location consent and the hint state.
     */
    fun reset()
}
