/*
 * Sends analytics calls to Firebase Crashlytics. Screen views, events and free text become log
 * lines. Throwables are recorded along with custom keys. The simple class name of the last started
 * activity is stored, and trackThrowable attaches it to the report. That only happens if
 * onActivityStart has run first. Timing, network error, user property, default parameter, reset
 * and resume calls do nothing here.
 */
package app.analytics4

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsNetworkError
import analytics2.AnalyticsScreenView
import analytics2.AnalyticsTiming
import android.app.Activity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valrevan.service.api.exception.MacServiceThrowable
import logging.Logger2

class CrashlyticsAnalytics : Analytics {

    /**
     * Null until onActivityStart first runs. While it is null, trackThrowable leaves out the
     * "Screen name" key.
     */
    private var screenName: String? = null

    companion object {
        /**
         * When true, screen views and events are also written to Logger2 under the tag
         * FabricAnalytics.
         */
        private val DEBUG = false
    }

    override fun trackScreenView(screenView: AnalyticsScreenView) {
        FirebaseCrashlytics.getInstance().log(screenView.name)
        if (DEBUG){
            Logger2.tag("FabricAnalytics").log("sendEvent() called with: AnalyticsEvent = [%s]",screenView.toString())
        }
    }

    override fun reset() {
    }

    /**
     * For a MacServiceThrowable, each non-null field becomes a custom key before the exception is
     * recorded. If a ClassCastException is thrown along the way, the throwable is still recorded,
     * just possibly with fewer keys.
     */
    override fun trackThrowable(throwable: Throwable) {
        try {
            if (throwable is MacServiceThrowable) {
                val errorType = throwable.errorType
                if (errorType != null) {
                    FirebaseCrashlytics.getInstance().setCustomKey("ERROR_TYPE", errorType)
                }

                val url = throwable.url
                if (url != null) {
                    FirebaseCrashlytics.getInstance().setCustomKey("URL", url)
                }

                // A status of 0 is treated as no status, so no STATUS key is set.
                if (throwable.httpStatusCode != 0) {
                    FirebaseCrashlytics.getInstance().setCustomKey("STATUS", throwable.httpStatusCode)
                }

                val urlLabel = throwable.urlLabel
                if (urlLabel != null) {
                    FirebaseCrashlytics.getInstance().setCustomKey("REQUEST_NAME", urlLabel)
                }
            }
            val currentScreenName = screenName
            if (currentScreenName != null) {
                FirebaseCrashlytics.getInstance().setCustomKey("Screen name", currentScreenName)
            }
            // The keys above are set first so that they are attached to this recorded report.
            FirebaseCrashlytics.getInstance().recordException(throwable)

        } catch (ex: ClassCastException) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    override fun logText(text: String) {
        FirebaseCrashlytics.getInstance().log(text)
    }

    override fun setUserProperty(key: String) {
    }

    override fun onResume() {
    }

    /**
     * A null id is sent as an empty string.
     */
    override fun setMacId(macId: String?) {
        FirebaseCrashlytics.getInstance().setUserId(macId ?: "")
    }

    override fun trackTiming(analyticsTiming: AnalyticsTiming) {
    }

    override fun trackNetworkError(error: AnalyticsNetworkError) {
    }

    override fun trackEvent(analyticsEvent: AnalyticsEvent) {
        // The event's toString is logged after the prefix "Event - ".
        logText("Event - $analyticsEvent")
        if (DEBUG){
            Logger2.tag("FabricAnalytics").log("sendEvent() called with: AnalyticsEvent = [%s]",analyticsEvent.toString())
        }
    }

    override fun trackTimingEnd(analyticsTiming: AnalyticsTiming) {
    }

    override fun setDefaultParameter(defaultParameter: Pair<String, String>) {

    }

    override fun onActivityStart(activity: Activity) {
        // Stores only the simple class name, for example "MainActivity" for a class named
        // MainActivity.
        screenName = activity.javaClass.simpleName
    }


}
