/*
 * Holds the analytics names for the Android Pay card-added flow and wraps each one in a screen
 * view or event class used for tracking.
 */
package app.card.text

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView

object AndroidPayStrings {
    @JvmStatic
    val name: String = "Android Pay - card added show success"
    @JvmStatic
    val params: String = "Android Pay - card added show set pin"
    @JvmStatic
    val useFirebaseEvent: String = "Android Pay - card added show set pin popup"
    @JvmStatic
    val skipPinText: String = "Android Pay - card added show skip pin"
    @JvmStatic
    val androidPayTitle: String = "Android Pay"

    /**
     * Each nested class passes one constant up to its base; PinSuccessItem uses name, which holds
     * the show-success text, and SetPinItem uses params.
     */
    class AndroidPayItem : AnalyticsScreenView(androidPayTitle)
    class SetPinItem : AnalyticsEvent(params)
    class SetPinPopupItem : AnalyticsEvent(useFirebaseEvent)
    class PinSuccessItem : AnalyticsEvent(name)
    class SkipPinItem : AnalyticsEvent(skipPinText)
}
