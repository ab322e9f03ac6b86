/*
 * Analytics event that attaches the security score, converted with toString, under the key score.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

class SecurityScoreSettings(
    securityScore: Int
) : AnalyticsEvent("security_settings_score") {
    init {
        addParameter("score", securityScore.toString())
    }
}
