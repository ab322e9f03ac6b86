/*
 * Shared singleton analytics event labelled for deactivating a single device.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object DeactivateDevice : AnalyticsEvent("Deactivate device - Deactivate")
