package analytics2

import android.app.Activity

/**
 * Every tracking call goes through this interface; NoOpAnalytics implements each member with an
 * empty body.
 */
interface Analytics {

    /**
     * Manually track an event
     *
     * @param analyticsEvent event which holds the different parameters
     */
    fun trackEvent(analyticsEvent: AnalyticsEvent)

    fun trackScreenView(screenView: AnalyticsScreenView)

    /**
     * Track a throwable with Analytics
     *
     * @param throwable throwable to track
     */
    fun trackThrowable(throwable: Throwable)

    fun setUserProperty(key: String)

    fun logText(text: String)

    fun trackNetworkError(error: AnalyticsNetworkError)

    fun trackTiming(analyticsTiming: AnalyticsTiming)

    fun trackTimingEnd(analyticsTiming: AnalyticsTiming)

    fun setDefaultParameter(defaultParameter: Pair<String, String>)

    fun onResume()

    fun onActivityStart(activity: Activity)

    /**
     * The id is nullable, so implementations must accept null.
     */
    fun setMacId(macId: String?)

    fun reset()

}
