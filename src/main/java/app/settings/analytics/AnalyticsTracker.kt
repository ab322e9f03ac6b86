/*
 * Contract for sending one analytics event identified only by a string.
 */
package app.settings.analytics

interface AnalyticsTracker {

    fun trackEvent(eventItem: String)
}
