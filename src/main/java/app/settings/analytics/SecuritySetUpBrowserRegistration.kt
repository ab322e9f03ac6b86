/*
 * Analytics event labelled for browser registration reached from security set-up.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class SecuritySetUpBrowserRegistration :
    AnalyticsEvent("Clicking on Security set-up - Browser registration - Security set-up")
