/*
 * Passes the caller's value string straight to `AnalyticsEvent` unchanged.
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class CustomValueEvent(value: String) : AnalyticsEvent(value)
