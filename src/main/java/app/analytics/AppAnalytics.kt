/*
 * Defines the app-launch analytics event, which carries the country as a parameter, and the
 * ntb_landing screen view.
 */
package app.analytics

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView

object AppAnalytics {

    @JvmStatic
    val appLaunchedEventName = "App launched"

    @JvmStatic
    val countryParamName = "Country"

    open class AppLaunchEvent(country: String) : AnalyticsEvent(appLaunchedEventName) {
        init {
            addParameter(countryParamName, country)
        }
    }

    class NtbLandingEvent :
            AnalyticsScreenView("ntb_landing")
}
