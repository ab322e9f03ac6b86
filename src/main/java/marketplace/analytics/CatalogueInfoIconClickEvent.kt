/*
 * Parameterless AnalyticsEvent whose fixed name marks a click on the catalogue info icon.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class CatalogueInfoIconClickEvent : AnalyticsEvent("Marketplace - Catalogue - On click - Info icon")
