/*
 * A WorkManager worker that injects its dependencies, clears the key-value store and waits for the
 * first value the store emits as feature flags. A true value triggers handleRootDetection. That
 * reaction reads the alert mode, may check the device, tracks an event, may open a blocking dialog
 * and stores the outcome in private preferences. The value is also returned as output data, and
 * false results are retried for a limited number of attempts.
 */
package au.com.valrevan.worker

import analytics2.Analytics
import analytics2.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import au.com.valrevan.view.RootDialogActivity
import device.ConnectivityMonitor
import io.reactivex.Single
import app.core.FeatureFlags
import app.core.KeyValueStore2
import accountutil.RemoteConfigKeys.DetectionMode
import javax.inject.Inject

abstract class RootDetectionWorker(
    appContext: Context,
    params: WorkerParameters,
) : RxWorker(appContext, params) {

    @Inject
    lateinit var featureFlagManager: KeyValueStore2

    @Inject
    lateinit var rootBeer: ConnectivityMonitor

    @Inject
    lateinit var analytics: Analytics

    val context: Context = appContext

    /**
     * injectDependencies must run first, because every lateinit field is read later in the chain.
     */
    override fun createWork(): Single<Result> {
        injectDependencies()
        featureFlagManager.clear()
        // If the store is not a FeatureFlags, no check runs and the work fails outright; otherwise
        // only the first emitted Boolean is used.
        return (featureFlagManager as? FeatureFlags)
            ?.observeFeatureFlags()
            ?.firstOrError()
            ?.doOnSuccess { onRootCheckResult(it) }
            ?.map { workDataOf(RootDetectionWorkerResult to it) }
            ?.map { resolveWorkResult(it) }
            ?: Single.just(Result.failure())
    }

    private fun onRootCheckResult(isRooted: Boolean) {
        if (isRooted) handleRootDetection()
    }

    // Retries while the check reports false, until the second run attempt.
    private fun resolveWorkResult(workData: Data): Result =
        if (workData.getBoolean(RootDetectionWorkerResult, false) || runAttemptCount >= 2) {
            // Example: a false result retries at runAttemptCount 0 and 1, and succeeds at count 2.
            Result.success(workData)
        } else {
            Result.retry()
        }

    /**
     * Looked up again on each access rather than cached.
     */
    private val rootPreferences: SharedPreferences
        get() = applicationContext.getSharedPreferences(ROOTED_DEVICE_PREF, Context.MODE_PRIVATE)

    abstract fun injectDependencies()

    /**
     * The device is only checked when the mode is detect or block, because && stops early; any
     * other mode stores false without calling isRooted.
     */
    open fun handleRootDetection() {
        val alertType = featureFlagManager.getString("security_alert_type")

        val detect =
            alertType == DetectionMode.DETECT.value

        val block =
            alertType == DetectionMode.BLOCK.value

        val isRooted = (detect || block) && rootBeer.isRooted()

        if (isRooted) {
            analytics.trackEvent(RootDetectedEvent)

            if (block) {
                // NEW_TASK is needed to start an activity from a non-activity context, and
                // CLEAR_TASK removes the app's existing task beneath the dialog.
                context.startActivity(Intent(context, RootDialogActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
            }
        }

        // commit = true writes synchronously before the method returns.
        rootPreferences.edit(commit = true) {
            putBoolean(IS_ROOTED_DEVICE, isRooted)
        }
    }

    protected object RootDetectedEvent : AnalyticsEvent("rooted_device_detected")

    companion object {
        private const val RootDetectionWorkerResult = "check_rooted_device"
        private const val ROOTED_DEVICE_PREF = "rooted_device_preference"
        private const val IS_ROOTED_DEVICE = "is_rooted_device"
    }
}
