/*
 * Screen-view analytics event for the PIN set-up screen, named by a constant.
 */
package pin

import analytics2.AnalyticsScreenView

object PinSetUp {
    private val pinSetUpText = "Pin set up"

    class PinSetUpScreenEvent : AnalyticsScreenView(name = pinSetUpText)
}
