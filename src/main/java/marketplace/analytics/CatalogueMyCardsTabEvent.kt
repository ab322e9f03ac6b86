/*
 * Parameterless AnalyticsEvent whose fixed name marks selecting the catalogue's My cards tab.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class CatalogueMyCardsTabEvent : AnalyticsEvent("Marketplace - Catalogue - On click tab - My cards")
