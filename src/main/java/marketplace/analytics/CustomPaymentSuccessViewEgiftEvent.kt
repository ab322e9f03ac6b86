/*
 * Parameterless AnalyticsEvent whose fixed name marks viewing the eGift card from the success
 * page.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class CustomPaymentSuccessViewEgiftEvent : AnalyticsEvent("Marketplace - Custom payment – success page – View eGift Card")
