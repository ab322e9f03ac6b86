/*
 * Parameterless AnalyticsEvent whose fixed name marks a view click on My cards.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class MyCardsViewClickEvent : AnalyticsEvent("Marketplace - My cards - On click - View")
