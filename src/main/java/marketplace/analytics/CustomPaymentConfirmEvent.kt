/*
 * Parameterless AnalyticsEvent whose fixed name marks confirming a custom payment.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class CustomPaymentConfirmEvent : AnalyticsEvent("Marketplace - Custom payment – Confirm")
