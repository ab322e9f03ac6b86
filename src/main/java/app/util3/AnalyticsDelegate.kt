package app.util3

import analytics2.Analytics
import analytics2.trackProductClick
import app.analytics4.ScreenName

interface AnalyticsDelegate {
    val tracker: ScreenName
    val eventLogger: Analytics

    /**
     * Every click event carries this screen's tracker label; the product and extra params are
     * optional.
     */
    fun sendScreenClickEvent(
        eventItem: String,
        product: String? = null,
        additionalParams: List<Pair<String, Any>> = emptyList()
    ) {
        eventLogger.trackProductClick(eventItem, tracker.label, product, additionalParams)
    }
}
