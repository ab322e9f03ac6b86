/*
 * Records that the user rejected biometrics setup, as a parameterless analytics event.
 */
package app.analytics.events

import analytics2.AnalyticsEvent

class BiometricsSetupRejectedEvent : AnalyticsEvent("Biometrics setup - rejected")
