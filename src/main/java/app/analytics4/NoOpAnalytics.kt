/*
 * Implements Analytics and ignores almost every call, so nothing is tracked or logged. The
 * exception is setMacId, which still stores the id in MacIdHolder.
 */
package app.analytics4

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsNetworkError
import analytics2.AnalyticsScreenView
import analytics2.AnalyticsTiming
import android.app.Activity
import session.MacIdHolder

class NoOpAnalytics: Analytics {
    override fun trackScreenView(screenView: AnalyticsScreenView) {
    }
    override fun reset() {}
    override fun trackThrowable(throwable: Throwable) {
    }
    override fun logText(text: String) {
    }
    override fun setUserProperty(key: String) {

    }
    override fun onResume() {
    }
    /**
     * This passes the id straight to MacIdHolder, null included. CrashlyticsAnalytics instead
     * hands the id to Crashlytics.
     */
    override fun setMacId(macId: String?) {MacIdHolder.setMacId(macId)}
    override fun trackTiming(analyticsTiming: AnalyticsTiming) {
    }

    override fun trackNetworkError(error: AnalyticsNetworkError) {
    }

    override fun trackEvent(analyticsEvent: AnalyticsEvent) {}
    override fun trackTimingEnd(analyticsTiming: AnalyticsTiming) {}
    override fun setDefaultParameter(defaultParameter: Pair<String, String>) {}
    override fun onActivityStart(activity: Activity) {

    }
}
