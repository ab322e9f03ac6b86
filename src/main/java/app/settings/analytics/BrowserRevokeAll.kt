/*
 * Shared singleton analytics event labelled for revoking all trusted browsers at once.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object BrowserRevokeAll :
    AnalyticsEvent("Browser revoke all - Trusted browsers")
