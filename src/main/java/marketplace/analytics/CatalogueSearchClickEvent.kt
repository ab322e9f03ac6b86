/*
 * Parameterless AnalyticsEvent whose fixed name marks a click on the catalogue search.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class CatalogueSearchClickEvent : AnalyticsEvent("Marketplace - Catalogue - On click - Search")
