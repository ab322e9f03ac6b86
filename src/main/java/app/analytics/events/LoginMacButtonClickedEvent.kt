/*
 * Records a click on the mac login button, sending only the password and mac id lengths, not their
 * contents.
 */
package app.analytics.events

import analytics2.AnalyticsEvent

class LoginMacButtonClickedEvent(macLength: Int, passwordLength: Int) : AnalyticsEvent("Login with mac - login button clicked") {
    init {
        addParameter("password length", passwordLength)
        addParameter("mac id length", macLength)
    }
}
