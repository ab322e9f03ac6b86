/*
 * Extension helpers that report an event item on Analytics under a fixed ScreenName label, one
 * helper per screen. The three helpers that take additional info send it through
 * trackEventWithInfo.
 */
package app.analytics7

import analytics2.Analytics
import analytics2.trackEvent
import analytics2.trackEventWithInfo
import app.analytics4.ScreenName

object AnalyticsEvents {
  fun Analytics.sendMaturityInstructionsAtMaturity(eventItem: String) {
    this.trackEvent(eventItem, ScreenName.UPDATE_MATURITY_INSTRUCTIONS_AT_MATURITY.label)
  }

  fun Analytics.sendChangeTermDetails(eventItem: String, additionalInfo: String) {
    this.trackEventWithInfo(eventItem, ScreenName.CHANGE_TERM_DETAILS.label, additionalInfo = additionalInfo)
  }

  fun Analytics.sendTdMaturityInstructionsAcknowledgement(eventItem: String, additionalInfo: String) {
    this.trackEventWithInfo(eventItem, ScreenName.TD_MATURITY_INSTRUCTIONS_ACKNOWLEDGEMENT.label, additionalInfo = additionalInfo)
  }

  fun Analytics.sendMyMaturityInstructions(eventItem: String, additionalInfo: String?) {
    // A null info is sent as an empty string, because this is the only helper that accepts a
    // nullable value.
    this.trackEventWithInfo(eventItem, ScreenName.MY_MATURITY_INSTRUCTIONS.label, additionalInfo = additionalInfo ?: "")
  }
}
