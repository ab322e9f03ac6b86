/*
 * Reports a screen view of the login screen under the name "login".
 */
package app.analytics.events

import analytics2.AnalyticsScreenView

class LoginScreenEvent : AnalyticsScreenView("login")
