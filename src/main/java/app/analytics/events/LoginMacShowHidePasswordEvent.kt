/*
 * Records the password visibility toggle on mac login, with the new show state.
 */
package app.analytics.events

import analytics2.AnalyticsEvent

class LoginMacShowHidePasswordEvent(show: Boolean) : AnalyticsEvent("Login with mac- show or hide password") {
    init {
        addParameter("is show", show)
    }
}
