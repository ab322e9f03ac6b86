/*
 * Wraps two calls on CYFMonitor so that any Exception they throw is reported as an analytics event
 * and not passed on; sensorData returns null when its call fails.
 */
package akamai

import analytics2.Analytics
import analytics2.AnalyticsEvent
import android.app.Application
import com.akamai.botman.CYFMonitor

class AkamaiHelper(
    private val application: Application,
    private val analytics: Analytics
) {

    /**
     * Returns this helper through also, so the call can be chained right after construction.
     */
    fun initSdk() = also {
        try {
            CYFMonitor.b(application)
        } catch (e: Exception) {
            analytics.trackEvent(AnalyticsEvent(ANALYTICS_ENTRY_SDK_INIT_FAILED))
        }
    }

    fun sensorData(): String? {
        return try {
            CYFMonitor.a()
        } catch (e: Exception) {
            analytics.trackEvent(AnalyticsEvent(ANALYTICS_ENTRY_SENSOR_DATA_FAILED))
            null
        }
    }

    companion object {
        private const val ANALYTICS_ENTRY_SDK_INIT_FAILED = "akamai_sdk_init_failed"
        private const val ANALYTICS_ENTRY_SENSOR_DATA_FAILED = "akamai_sensor_data_failed"
    }
}
