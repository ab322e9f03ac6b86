/*
 * Analytics event for a tap on the closed accounts menu; category only.
 */
package analytics.events3

import analytics2.AnalyticsEvent

class ClosedAccountsMenuTapEvent :
    AnalyticsEvent(category = "closed_accounts_menu_tap")
