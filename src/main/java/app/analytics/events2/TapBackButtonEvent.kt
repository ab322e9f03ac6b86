package app.analytics.events2

import analytics2.AnalyticsEvent

/**
 * Carries no parameters of its own. The fixed name alone identifies it.
 */
class TapBackButtonEvent : AnalyticsEvent("ccr_tap_back_button")
