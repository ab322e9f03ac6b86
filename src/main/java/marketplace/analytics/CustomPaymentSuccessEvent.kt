/*
 * Parameterless AnalyticsEvent whose fixed name marks a successful custom payment.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class CustomPaymentSuccessEvent : AnalyticsEvent("Marketplace - Custom payment – success")
