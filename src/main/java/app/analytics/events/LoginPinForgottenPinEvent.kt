/*
 * Records that the forgotten pin option was used during pin login.
 */
package app.analytics.events

import analytics2.AnalyticsEvent

class LoginPinForgottenPinEvent : AnalyticsEvent("Login with pin - forgotten pin")
