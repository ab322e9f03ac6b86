/*
 * AnalyticsEvent for My cards that records the given name and whether the click expanded (true) or
 * collapsed (false).
 */
package marketplace.analytics

import analytics2.AnalyticsEvent

class ExpandOrCollapseCardEvent(name: String, expand: Boolean) :
    AnalyticsEvent("Marketplace - My cards - On click - Expand or collapse") {

    init {
        addParameter("name", name)
        addParameter("expand", expand)
    }
}
