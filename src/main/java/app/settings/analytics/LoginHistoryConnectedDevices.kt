/*
 * Shared singleton analytics event labelled for opening connected devices from login history.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object LoginHistoryConnectedDevices :
    AnalyticsEvent("Login history - Connected devices - Login history")
