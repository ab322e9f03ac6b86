/*
 * Parameterless AnalyticsEvent, not a screen view, named for the custom payment screen.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class CustomPaymentScreenEvent : AnalyticsEvent("Marketplace - Custom payment")
