/*
 * Parameterless AnalyticsEvent whose fixed name marks sharing from the custom payment success
 * page.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class CustomPaymentSuccessShareEvent : AnalyticsEvent("Marketplace - Custom payment – success page – share")
