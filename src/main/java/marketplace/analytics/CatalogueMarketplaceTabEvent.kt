/*
 * Parameterless AnalyticsEvent whose fixed name marks selecting the catalogue's Marketplace tab.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class CatalogueMarketplaceTabEvent : AnalyticsEvent("Marketplace - Catalogue - On click tab - Marketplace")
