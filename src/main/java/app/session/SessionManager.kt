/*
 * Defines the login session contract: storing and refreshing tokens, the device id, session state,
 * logout, clearing the session, widget URLs, and registering SessionTimeOutListener callbacks. It
 * also overrides getAccessToken from HttpStatusTracker.
 */
package app.session

import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetType
import com.valrevan.service.api.network.HttpStatusTracker
import org.threeten.bp.Instant

interface SessionManager : HttpStatusTracker {
    /**
     * Covers a full login, a limited login and logged out, as reported by getSessionState.
     */
    enum class SessionState {
        LOGGED_IN,
        LIMITED_LOGGED_IN,
        LOGGED_OUT
    }

    fun isLoggedIn(): Boolean

    fun isLimitedLoggedIn(): Boolean

    override fun getAccessToken(): String?

    fun getRefreshToken(): String

    fun getDeviceId(): String

    /**
     * Unlike saveTokens, this takes nullable arguments for everything except request.
     */
    fun saveTokensWithExpiry(refreshToken: String?, accessToken: String?, createdTime: Instant?, expiresIn: String?, request: String)

    fun saveTokens(refreshToken: String, accessToken: String, request: String)

    fun refreshTokens(refreshToken: String, accessToken: String, request: String)

    @Deprecated("Deprecated")
    fun refreshSession(refreshToken: String)

    fun getSessionState(): SessionState

    fun logout()

    fun clearSession()

    fun isSessionValid(): Boolean

    fun addSessionTimeOutListener(onSessionTimeOutListener: SessionTimeOutListener)

    fun removeSessionTimeOutListener(onSessionTimeOutListener: SessionTimeOutListener)

    fun getWidgetUrl(widgetType: WidgetType): String

    fun removeTokensByTag(tag: String)
}
