/*
 * Shared singleton analytics event labelled for viewing login history of trusted browsers.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object TrustedBrowserLoginHistory: AnalyticsEvent("Trusted browser - View login history")
