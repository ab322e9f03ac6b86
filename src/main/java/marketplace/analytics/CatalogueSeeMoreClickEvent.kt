/*
 * AnalyticsEvent for a catalogue "See more" click that attaches the given category under the key
 * "category".
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class CatalogueSeeMoreClickEvent(category: String) :
    AnalyticsEvent("Marketplace - Catalogue - On click - See more") {

    init {
        addParameter("category", category)
    }
}
