/*
 * A background job that reads the user's geofence travel state and reports leaving or returning to
 * Australia to analytics. createWork first injects the worker's fields from a newly built app
 * component. It then runs the repository query through an Rx chain that tracks any error and drops
 * the state once it has been logged. The chain always ends in a success result.
 */
package au.com.valrevan.trip.worker

import android.content.Context
import analytics2.Analytics
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.di.AppComponentFactory
import app.geofence.GeofenceOverseasEvent
import app.geofence.GeofenceReturnFromOverseasEvent
import au.com.valrevan.MBankingApplication
import io.reactivex.Single
import javax.inject.Inject
import trip.geofence.GeofenceTravelState
import trip.geofence.TripRepository

class CheckUserCountryWorker(
    appContext: Context,
    params: WorkerParameters
) : RxWorker(appContext, params) {
    
    /**
     * These fields are filled by component.inject in createWork. As lateinit properties, reading
     * any of them before that call throws.
     */
    @Inject lateinit var tripRepository: TripRepository
    @Inject lateinit var featureFlagManager: FeatureFlags
    @Inject lateinit var analytics:Analytics

    override fun createWork(): Single<Result> {
        val app = applicationContext as MBankingApplication
        val component = AppComponentFactory.createAppComponent(app)
        component.inject(this)
        
        // doOnError comes before onErrorComplete so a failure is tracked before it is swallowed.
        // After ignoreElement and toSingleDefault(true), the result is always success with the key
        // "CheckUserCountryWorker" set to true, whether or not the query failed.
        return tripRepository.getTravelState()
            .doOnError { onError(it) }
            .doOnSuccess(::mapTripState)
            .ignoreElement()
            .onErrorComplete()
            .toSingleDefault(true)
            .map { buildResultData(it)}
            .map { it.toResult() }
    }

    private fun onError(it: Throwable) {
        analytics.trackThrowable(it)
    }
    
    private fun Data.toResult(): Result {
        return Result.success(this)
    }

    private fun buildResultData(it: Boolean): Data {
        val data = workDataOf("CheckUserCountryWorker" to it)
        return data
    }

    /**
     * Only the two transition states send events. For example, LeftAustralia with the extra
     * analytics flag on tracks GeofenceOverseasEvent(false) and then GeofenceOverseasEvent(true);
     * with the flag off, only the first is tracked.
     */
    private fun mapTripState(it: GeofenceTravelState): Unit {
        when (it) {
            GeofenceTravelState.ReturnedToAustralia -> {
                analytics.trackEvent(GeofenceReturnFromOverseasEvent(false))
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
                    analytics.trackEvent(GeofenceReturnFromOverseasEvent(true))
                }
            }
            GeofenceTravelState.LeftAustralia -> {
                analytics.trackEvent(GeofenceOverseasEvent(false))
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
                    analytics.trackEvent(GeofenceOverseasEvent(true))
                }
            }
            GeofenceTravelState.NotTravelling,
            GeofenceTravelState.InAustralia,
            GeofenceTravelState.AbroadAfterReturn -> Unit
        }
    }
}
