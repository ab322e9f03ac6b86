/*
 * Records that the user approved biometrics setup, as a parameterless analytics event.
 */
package app.analytics.events

import analytics2.AnalyticsEvent

class BiometricsSetupApprovedEvent : AnalyticsEvent("Biometrics setup - approved")
