/*
 * Defines logout analytics events. Each request is an AnalyticsEvent with the logout action and a
 * type parameter, and the two subclasses fix that type to manual or to inactivity timeout.
 */
package session.logout

import analytics2.AnalyticsEvent

object LogoutReasons {
    private const val ACTION_LOGOUT = "logout"
    private const val KEY_TYPE = "type"
    private const val TYPE_MANUAL = "manual"
    private const val TYPE_TIMEOUT = "timeout inactivity"
    private const val TYPE_LOCKED_OUT = "locked out"

    open class LogoutRequest(type: String) : AnalyticsEvent(ACTION_LOGOUT) {
        init {
            addParameter(KEY_TYPE, type)
        }
    }

    class ManualLogoutRequest : LogoutRequest(TYPE_MANUAL)
    class TimeoutLogoutRequest : LogoutRequest(TYPE_TIMEOUT)
}
