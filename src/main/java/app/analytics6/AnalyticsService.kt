package app.analytics6

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsNetworkError
import analytics2.AnalyticsTiming
import android.app.Activity
import app.auth.UserStateListener
import app.core.FeatureFlags
import app.core.KeyValueStore2
import au.com.valrevan.repository.accounts.model.AccountList
import io.reactivex.Observable

/**
 * The analytics and remote config service. The graph hands the same instance out as Analytics, as
 * the remote FeatureFlags, as the remote config KeyValueStore2 and as the UserStateListener; the
 * members of those types hand on to the service's own members below.
 */
interface AnalyticsService : Analytics, FeatureFlags, KeyValueStore2, UserStateListener {
    fun setProfileFlags(hasProfilePicture: Boolean, hasNickname: Boolean)

    fun setTwoFactorStatus(isUserRegistered: Boolean)

    fun setPushEnabled(hasPushNotificationOn: Boolean)

    fun setAccountProperties(accounts: AccountList)

    fun putDefaultParameter(defaultParameter: Pair<String, String>)

    fun removeDefaultParameter(key: String)

    fun clearDefaultParameters()

    fun fetchConfig()

    fun getAllRemoteValues(): Map<String, String>

    /**
     * Emits true once remote config has been fetched.
     */
    fun getEnabledFlow(): Observable<Boolean>

    fun getRemoteString(key: String): String

    fun getRemoteLong(key: String): Long

    fun <T> getRemoteValue(Class: Class<T>, key: String): T

    fun recordTiming(analyticsTiming: AnalyticsTiming)

    fun recordTimingCompleted(analyticsTiming: AnalyticsTiming)

    fun logEvent(analyticsEvent: AnalyticsEvent)

    fun logError(error: AnalyticsNetworkError)

    fun logThrowable(throwable: Throwable)

    fun onActivity(activity: Activity)

    /**
     * The calls this service does not act on.
     */
    fun noop()

    override fun trackEvent(analyticsEvent: AnalyticsEvent) = logEvent(analyticsEvent)

    override fun trackThrowable(throwable: Throwable) = logThrowable(throwable)

    override fun setUserProperty(key: String) = noop()

    override fun trackNetworkError(error: AnalyticsNetworkError) = logError(error)

    override fun trackTiming(analyticsTiming: AnalyticsTiming) = recordTiming(analyticsTiming)

    override fun trackTimingEnd(analyticsTiming: AnalyticsTiming) = recordTimingCompleted(analyticsTiming)

    override fun setDefaultParameter(defaultParameter: Pair<String, String>) = putDefaultParameter(defaultParameter)

    override fun onResume() = noop()

    override fun onActivityStart(activity: Activity) = onActivity(activity)

    /**
     * The user's default parameters go with the user.
     */
    override fun reset() = clearDefaultParameters()

    override fun observeFeatureFlags(): Observable<Boolean> = getEnabledFlow()

    override fun refresh() = fetchConfig()

    /**
     * Remote values belong to the server, so there is nothing of this store's own to clear.
     */
    override fun clear() = noop()

    override fun <T : Any> get(type: Class<T>, key: String): T? = getRemoteValue(type, key)

    override fun getLong(key: String): Long = getRemoteLong(key)

    override fun getString(key: String): String? = getRemoteString(key)

    override fun getAll(): Map<String, String> = getAllRemoteValues()

    override fun onPushNotificationChanged(hasPushNotificationOn: Boolean) = setPushEnabled(hasPushNotificationOn)

    override fun onRegistrationChecked(isUserRegistered: Boolean) = setTwoFactorStatus(isUserRegistered)

    override fun onProfileStatus(hasProfilePicture: Boolean, hasNickname: Boolean) =
        setProfileFlags(hasProfilePicture, hasNickname)

    override fun onAccountsLoaded(accounts: AccountList) = setAccountProperties(accounts)
}
