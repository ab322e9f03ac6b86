/*
 * AnalyticsScreenView subclass, not an AnalyticsEvent, with a fixed name for the Marketplace
 * catalogue screen.
 */
package marketplace.analytics

import analytics2.AnalyticsScreenView

class CatalogueScreenEvent : AnalyticsScreenView("Marketplace - Catalogue")
