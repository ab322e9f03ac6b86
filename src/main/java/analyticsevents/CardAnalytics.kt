package analyticsevents

import analytics2.AnalyticsScreenView
import analytics2.AnalyticsScreenViewData
import analytics2.createScreenViewData as screenViewData
import analytics2.trackScreenClick

/** The analytics tracker under the name the card activation view model uses: [analytics2.Analytics]. */
typealias Analytics = analytics2.Analytics

/** A screen view being put together; [build] gives the view to track. */
class ScreenViewDataBuilder(private val data: AnalyticsScreenViewData) {
    fun build(): AnalyticsScreenView = data.toScreenView()
}

/** The screen view of the screen with this name, carrying [customData] as its parameters. */
fun String.createScreenViewData(customData: Map<String, Any> = emptyMap()): ScreenViewDataBuilder =
    ScreenViewDataBuilder(screenViewData(params = customData.toList()))

/**
 * Tracks a tap on [action] that leads to [screenDestinationName], with the product it concerns as
 * the "product" parameter when there is one.
 */
fun Analytics.trackScreenClickWithProduct(action: String, screenDestinationName: String, productType: String?) =
    trackScreenClick(action, screenDestinationName, listOfNotNull(productType?.let { "product" to it }))
