package app.dashboard.analytics

import analytics2.Analytics
import analytics2.trackScreenClick
import app.analytics4.ScreenName

/**
 * These are Analytics extensions scoped to this object. Each records eventItem as a click against
 * one fixed maturity-instruction screen label.
 */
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

    fun Analytics.trackReinvestmentOptions(eventItem: String) {
        trackScreenClick(eventItem,
            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_REINVESTMENT_OPTIONS.label
        )
    }
}
