/*
 * Stores location consent and hint state as booleans in TypedPreferences and combines them with a
 * feature flag and the location permission into RxJava answers. Each read sits in Single.defer, so
 * values are read when a stream is subscribed rather than when the method is called, and each
 * stream subscribes on the main scheduler. Consumers are held in an in-memory list and filtered by
 * their own consent streams.
 */
package app.location

import android.content.Context
import app.core.FeatureFlags
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.rx.justSingle as toSingle
import app.util3.PermissionChecker
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Implementation of [LocationConsentStore].
 */
class LocationConsentStoreImpl(
    private val context: Context,
    private val featureFlagManager: FeatureFlags,
    private val useLocationServiceFeatureFlagName: String,
    private val requestScheduler: SchedulerProvider,
    private val appRepository: TypedPreferences,
) : LocationConsentStore {

    /**
     * Kept only in memory for the life of this object; duplicates are not rejected, so a consumer
     * added twice is checked and returned twice.
     */
    private val consumers: ArrayList<LocationConsumer> = ArrayList()

    private fun loadLocationFeatureFlag() = featureFlagManager.isFeatureEnabled(useLocationServiceFeatureFlagName).toSingle()

    private fun loadLocationConsent() = isLocationConsentGiven().toSingle()

    private fun loadLocationConsentSingle() = Single.defer { checkLocationServiceAvailable() }
        .subscribeOn(requestScheduler.mainScheduler)

    private fun checkLocationServiceAvailable() = PermissionChecker.hasLocationPermission(context).toSingle()

    private fun dismissLocationHint(): Completable {
        appRepository.putBoolean(HINT_DISPLAYED, false)
        return Completable.complete()
    }

    private fun loadLocationConsentFromFlag() = isLocationConsentGiven().toSingle()

    /**
     * Defaults to true, so the hint stays eligible until dismissLocationHint or another write
     * stores false.
     */
    private fun loadHintShown() = appRepository.getBoolean(HINT_DISPLAYED, true).toSingle()

    /**
     * True only when the flag is on, consent is not stored as given, and the hint key is true;
     * e.g. flag on, no consent key and no hint key give true && !false && true = true.
     */
    override fun shouldShowLocationHint(): Single<Boolean> =
        Single.zip(
            isLocationFeatureEnabled(),
            Single.defer { loadLocationConsentFromFlag() }.subscribeOn(requestScheduler.mainScheduler),
            Single.defer { loadHintShown() }.subscribeOn(requestScheduler.mainScheduler),
        ) { featureEnabled, consentNotGiven, hintShown -> featureEnabled && !consentNotGiven && hintShown }
            .subscribeOn(requestScheduler.mainScheduler)

    override fun isLocationConsentGiven() = appRepository.getBoolean(CONSENT_GIVEN, false)

    override fun setLocationConsent(agree: Boolean) {
        appRepository.putBoolean(CONSENT_GIVEN, agree)
    }

    override fun isLocationFeatureEnabled(): Single<Boolean> =
        Single.defer { loadLocationFeatureFlag() }.subscribeOn(requestScheduler.mainScheduler)

    /**
     * Unlike the hint check, this needs stored consent to be true: flag on, permission granted and
     * consent true give true, and any one false gives false.
     */
    override fun isLocationConsentRequired(): Single<Boolean> = Single.zip(
        isLocationFeatureEnabled(),
        loadLocationConsentSingle(),
        Single.defer { loadLocationConsent() }.subscribeOn(requestScheduler.mainScheduler),
    ) { featureEnabled, locationAvailable, consentRequired -> featureEnabled && locationAvailable && consentRequired }
        .subscribeOn(requestScheduler.mainScheduler)

    override fun dismissLocationHintAsync(): Completable =
        Completable.defer { dismissLocationHint() }.subscribeOn(requestScheduler.mainScheduler)

    private fun combineLocationConsumers(locationConsumer: LocationConsumer) = locationConsumer.getLocationConsent()
        .filter { it }
        .map { locationConsumer }

    /**
     * Keeps consumers whose getLocationConsent emits true and drops those emitting false; an error
     * from any consumer's Single fails the whole list.
     */
    override fun getLocationConsumers(): Single<List<LocationConsumer>> =
        Observable.fromIterable(consumers)
            .flatMapMaybe { combineLocationConsumers(it) }
            .toList()
            .subscribeOn(requestScheduler.mainScheduler)

    override fun addLocationConsumer(consumer: LocationConsumer) {
        consumers.add(consumer)
    }

    /**
     * Removing the keys rather than writing them lets the read defaults apply again, so consent
     * reads false and the hint becomes eligible once more.
     */
    override fun reset() {
        appRepository.remove(CONSENT_GIVEN)
        appRepository.remove(HINT_DISPLAYED)
    }

    companion object {
        internal const val CONSENT_GIVEN = "ConsentLocationServices"
        internal const val HINT_DISPLAYED = "HintLocationServices2"
    }
}
