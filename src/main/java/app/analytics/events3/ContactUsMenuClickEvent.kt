/*
 * Screen-click analytics event that records a Contact us tap on the Menu screen.
 */
package app.analytics.events3

import analytics2.AnalyticsEvent

class ContactUsMenuClickEvent : AnalyticsEvent("screen_click") {

    init {
        addParameter("screen_name", "Menu")
        addParameter("event_item", "Contact us")
    }
}
