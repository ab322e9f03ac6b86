package events

import analytics2.AnalyticsEvent

/**
 * Analytics events of the dashboard's payments FAB menu, reported under the dashboard's
 * "Dashboard - Payments FAB - ..." names.
 */
sealed class FabEvent(action: String) : AnalyticsEvent("Dashboard - Payments FAB - $action") {
    /** The add action of the FAB menu was tapped. */
    class Add : FabEvent("Add")

    /** The FAB menu was closed without choosing an action. */
    class Dismiss : FabEvent("Dismiss")
}
