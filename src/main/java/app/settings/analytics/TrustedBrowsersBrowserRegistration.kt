/*
 * Analytics event labelled for browser registration reached from the trusted browsers screen.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class TrustedBrowsersBrowserRegistration :
    AnalyticsEvent("Clicking on Trusted browsers - Browser registration - Trusted browsers")
