/*
 * An analytics event whose name the caller supplies at construction.
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class CustomEvent(event: String) : AnalyticsEvent(event)
