/*
 * A root-detection worker bound to MBankingApplication's component for injection. It keeps only
 * the analytics part of the base reaction.
 */
package au.com.valrevan.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.di.createAppComponent
import au.com.valrevan.MBankingApplication
import accountutil.RemoteConfigKeys.DetectionMode

class MBRootDetectionWorker(
    appContext: Context,
    params: WorkerParameters,
) : RootDetectionWorker(appContext, params) {

    override fun injectDependencies() {
        (context as MBankingApplication).let {
            it.createAppComponent().inject(this)
        }
    }

    /**
     * Unlike the base version, this neither opens the dialog in block mode nor writes the
     * rooted-device preference; it only tracks the event.
     */
    override fun handleRootDetection() {
        val alertType = featureFlagManager.getString("security_alert_type")

        val detect =
            alertType == DetectionMode.DETECT.value

        val block =
            alertType == DetectionMode.BLOCK.value

        val isRooted = (detect || block) && rootBeer.isRooted()

        if (isRooted) {
            analytics.trackEvent(RootDetectedEvent)
        }
    }
}
