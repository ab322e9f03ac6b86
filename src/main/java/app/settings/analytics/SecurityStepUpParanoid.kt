/*
 * Shared singleton analytics event labelled for saving the paranoid security level.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object SecurityStepUpParanoid :
    AnalyticsEvent("When saving their security level to paranoid - Security stepup - paranoid")
