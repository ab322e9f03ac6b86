/*
 * Records taps in the update-maturity-instructions flow. Each helper calls trackScreenClick with
 * the given event item and a fixed ScreenName label, and error, submit and reinvestment options
 * each have their own label. The error and submit helpers also come in forms that take the
 * Analytics instance as a plain argument.
 */
package app.dashboard.analytics

import analytics2.Analytics
import analytics2.trackScreenClick
import app.analytics4.ScreenName

internal object MaturityInstructionTracker {

    fun Analytics.trackError(eventItem: String) {
        trackScreenClick(eventItem,
            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_ERROR.label
        )
    }

    fun Analytics.trackSubmit(eventItem: String) {
        trackScreenClick(eventItem,
            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_SUBMIT.label
        )
    }

    /** trackError and trackSubmit in the form that takes the analytics as an argument. */
    @JvmName("trackErrorOf")
    fun trackError(analytics: Analytics, eventItem: String) = analytics.trackError(eventItem)

    /**
     * The JVM name differs because the extension form already compiles to a method that takes the
     * same Analytics and String arguments, and the two would otherwise clash.
     */
    @JvmName("trackSubmitOf")
    fun trackSubmit(analytics: Analytics, eventItem: String) = analytics.trackSubmit(eventItem)

    fun Analytics.trackReinvestmentOptions(eventItem: String) {
        trackScreenClick(eventItem,
            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_REINVESTMENT_OPTIONS.label
        )
    }
}
