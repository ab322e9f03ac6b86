/*
 * Groups the terms-and-conditions analytics types: the screen event is built with the dashboard
 * title and the dialog view with the Tnc tag.
 */
package terms

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView

object TermsConstants {
    @JvmStatic
    val tncTag = "Tnc"
    @JvmStatic
    val dashboardTitle = "Dashboard - Accept terms and conditions"

    class TermsScreen : AnalyticsEvent(dashboardTitle)
    class TermsDialog : AnalyticsScreenView(tncTag)
}
