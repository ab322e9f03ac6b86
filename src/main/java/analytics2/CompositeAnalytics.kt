/*
 * Lets one Analytics stand for several tracking back ends. Every override loops over the same
 * shared list and forwards its arguments unchanged. That list is the only state: it starts with
 * the constructor's loggers and grows through addLogger.
 */
package analytics2

import android.app.Activity

/**
 * Hands every tracking call on to each of its loggers in turn: first those given at construction,
 * then those added later with addLogger, in the order they were added.
 */
class CompositeAnalytics(vararg loggers: Analytics) : Analytics {

    /**
     * The vararg array is copied into a mutable list so addLogger can append to it. Duplicates are
     * kept, so a logger passed twice receives every call twice.
     */
    private val loggers: MutableList<Analytics> = loggers.toMutableList()

    fun addLogger(logger: Analytics) {
        loggers.add(logger)
    }

    /**
     * With no loggers this does nothing. An exception from one logger ends the loop, so the
     * loggers after it miss that event.
     */
    override fun trackEvent(analyticsEvent: AnalyticsEvent) {
        loggers.forEach { it.trackEvent(analyticsEvent) }
    }

    override fun trackScreenView(screenView: AnalyticsScreenView) {
        loggers.forEach { it.trackScreenView(screenView) }
    }

    override fun trackThrowable(throwable: Throwable) {
        loggers.forEach { it.trackThrowable(throwable) }
    }

    override fun setUserProperty(key: String) {
        loggers.forEach { it.setUserProperty(key) }
    }

    override fun logText(text: String) {
        loggers.forEach { it.logText(text) }
    }

    override fun trackNetworkError(error: AnalyticsNetworkError) {
        loggers.forEach { it.trackNetworkError(error) }
    }

    override fun trackTiming(analyticsTiming: AnalyticsTiming) {
        loggers.forEach { it.trackTiming(analyticsTiming) }
    }

    override fun trackTimingEnd(analyticsTiming: AnalyticsTiming) {
        loggers.forEach { it.trackTimingEnd(analyticsTiming) }
    }

    override fun setDefaultParameter(defaultParameter: Pair<String, String>) {
        loggers.forEach { it.setDefaultParameter(defaultParameter) }
    }

    override fun onResume() {
        loggers.forEach { it.onResume() }
    }

    override fun onActivityStart(activity: Activity) {
        loggers.forEach { it.onActivityStart(activity) }
    }

    override fun setMacId(macId: String?) {
        loggers.forEach { it.setMacId(macId) }
    }

    override fun reset() {
        loggers.forEach { it.reset() }
    }
}
