/*
 * Builds a "login" analytics event whose parameters carry the login type and a success or failure
 * response.
 */
package app.analytics.events

import analytics2.AnalyticsEvent

open class LoginEvent(success: Boolean, type: String) : AnalyticsEvent("login") {
    init {
        addParameter("type", type)
        addParameter("response", if (success) "success" else "failure")
    }
}
