/*
 * Shared singleton analytics event labelled for saving the enhanced security level.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object SecurityStepUpEnhanced :
    AnalyticsEvent("When saving their security level to enhanced - Security stepup - enhanced")
