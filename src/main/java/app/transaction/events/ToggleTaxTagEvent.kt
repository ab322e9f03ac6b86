/*
 * An analytics event type with the fixed name "Toggle tax tag".
 */
package app.transaction.events

import analytics2.AnalyticsEvent

class ToggleTaxTagEvent : AnalyticsEvent("Toggle tax tag")
