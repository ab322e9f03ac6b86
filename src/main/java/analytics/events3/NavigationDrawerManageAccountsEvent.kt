/*
 * Analytics event for the navigation drawer's manage accounts entry; category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class NavigationDrawerManageAccountsEvent : AnalyticsEvent(
    category = "Navigation drawer - Manage multiple user accounts"
)
