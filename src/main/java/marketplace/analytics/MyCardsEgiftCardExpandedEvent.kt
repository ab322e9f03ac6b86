/*
 * Parameterless AnalyticsEvent whose fixed name marks opening expanded eGift card details in My
 * Cards.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class MyCardsEgiftCardExpandedEvent : AnalyticsEvent("Marketplace - My Cards – eGift Card expanded details")
