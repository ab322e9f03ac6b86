/*
 * AnalyticsScreenView subclass with a fixed name for the Marketplace search screen.
 */
package marketplace.analytics

import analytics2.AnalyticsScreenView

class SearchScreenEvent : AnalyticsScreenView("Marketplace - Search")
