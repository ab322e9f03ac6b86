package app.util3

import analytics2.Analytics
import analytics2.trackProductClick
import app.analytics4.ScreenName

/**
 * The analytics of one screen. Its logger is [analyticsTracker]: a screen that is a BaseActivity
 * already holds an `eventLogger` of another type.
 */
interface AnalyticsDelegate {
    val tracker: ScreenName
    val analyticsTracker: Analytics

    /**
     * Every click event carries this screen's tracker label; the product and extra params are
     * optional.
     */
    fun sendScreenClickEvent(
        eventItem: String,
        product: String? = null,
        additionalParams: List<Pair<String, Any>> = emptyList()
    ) {
        analyticsTracker.trackProductClick(eventItem, tracker.label, product, additionalParams)
    }
}
