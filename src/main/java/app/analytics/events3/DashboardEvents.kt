/*
 * Groups dashboard analytics events: a parameterless event for the footer's Show All, and a
 * widget-hidden event for a given widget.
 */
package app.analytics.events3

import analytics2.AnalyticsEvent
import com.valrevan.service.api.preference.model.dashboard.Widget

object DashboardEvents {

    private val DASHBOARD_CATEGORY = "DashboardManagement"

    private val SHOW_ALL_EVENT_NAME = "Dashboard - Footer - Show All"
    class ShowAllEvent : AnalyticsEvent(SHOW_ALL_EVENT_NAME)

    private val WIDGET_HIDDEN_EVENT_NAME = "Dashboard Management - Widget hidden"
    private val WIDGET_NAME_KEY = "Widget name"
    private val TURNED_OFF_FROM_KEY = "Turned off from"
    private val DASHBOARD_VALUE = "dashboard"
    class WidgetHiddenEvent(widget: Widget) :
        AnalyticsEvent(WIDGET_HIDDEN_EVENT_NAME) {
        init {
            // Records the widget's name and marks it as turned off from the dashboard.
            addParameter(WIDGET_NAME_KEY, widget.name)
            addParameter(TURNED_OFF_FROM_KEY, DASHBOARD_VALUE)
        }
    }
}
