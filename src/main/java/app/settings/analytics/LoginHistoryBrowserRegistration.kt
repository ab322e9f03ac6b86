/*
 * Analytics event labelled for browser registration reached from login history.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class LoginHistoryBrowserRegistration :
    AnalyticsEvent("Clicking on Login history - Browser registration - Login history")
