/*
 * Shared singleton analytics event labelled for saving the standard security level.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object SecurityStepUpStandard :
    AnalyticsEvent("When saving their security level to standard - Security stepup - standard")
