/*
 * Shared singleton analytics event labelled for deactivating all devices together.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object DeactivateAllDevices : AnalyticsEvent("Deactivate device - Deactivate all")
