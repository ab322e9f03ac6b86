/*
 * AnalyticsEvent for a catalogue category click that attaches the given category under the key
 * "category".
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class CatalogueCategoryClickEvent(category: String) :
    AnalyticsEvent("Marketplace - Catalogue - On click - Category") {

    init {
        addParameter("category", category)
    }
}
