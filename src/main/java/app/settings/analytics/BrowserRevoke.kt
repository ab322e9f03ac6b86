/*
 * Analytics event whose label appends the given browser name after a fixed prefix.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class BrowserRevoke(browserName: String) : AnalyticsEvent("Browser revoke - Trusted $browserName")
