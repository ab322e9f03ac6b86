/*
 * Analytics event for viewing the manage payees screen; category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class ViewManagePayeesScreenEvent : AnalyticsEvent(
    category = "view_manage_payees_screen"
)
