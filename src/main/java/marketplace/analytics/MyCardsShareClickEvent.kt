/*
 * Parameterless AnalyticsEvent whose fixed name marks a share click on My cards.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class MyCardsShareClickEvent : AnalyticsEvent("Marketplace - My cards - On click - Share")
