/*
 * Shared singleton analytics event labelled for managing connected devices, fixed label.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object ManageConnectedDevices :
    AnalyticsEvent("Manage connected devices - Connected devices - manage ")
