/*
 * Implements every Analytics method as a no-op, so callers can hold an Analytics and call it with
 * no effect.
 */
package analytics2

import android.app.Activity

class NoOpAnalytics : Analytics {
    /**
     * A null macId is accepted and ignored.
     */
    override fun setMacId(macId: String?) {
    }

    override fun trackScreenView(screenView: AnalyticsScreenView) {
    }

    override fun reset() {
    }

    /**
     * Throwables, including those forwarded by AnalyticsTree, are dropped here.
     */
    override fun trackThrowable(throwable: Throwable) {
    }

    override fun logText(text: String) {
    }

    override fun setUserProperty(key: String) {
    }

    override fun onResume() {
    }

    override fun trackTiming(analyticsTiming: AnalyticsTiming) {
    }

    override fun trackNetworkError(error: AnalyticsNetworkError) {
    }

    /**
     * Events are discarded, so their parameters are built but never read.
     */
    override fun trackEvent(analyticsEvent: AnalyticsEvent) {
    }

    override fun trackTimingEnd(analyticsTiming: AnalyticsTiming) {
    }

    override fun setDefaultParameter(defaultParameter: Pair<String, String>) {
    }

    override fun onActivityStart(activity: Activity) {
    }
}
