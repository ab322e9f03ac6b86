/*
 * Shared singleton analytics event labelled for managing trusted browsers, no extra parameters.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object TrustedBrowserManage :
    AnalyticsEvent("Trusted browser - Manage")
