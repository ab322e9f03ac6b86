/*
 * Reports a screen view of the onboarding biometrics screen, with no parameters.
 */
package app.analytics.events

import analytics2.AnalyticsScreenView

class OnboardingBiometricsScreenEvent : AnalyticsScreenView("Onboarding - Biometrics screen")
