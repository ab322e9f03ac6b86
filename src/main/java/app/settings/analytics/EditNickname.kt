/*
 * Shared singleton analytics event labelled for editing a nickname, no parameters.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object EditNickname : AnalyticsEvent("Edit nickname - Edit")
