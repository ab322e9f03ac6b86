/*
 * Checks the members AnalyticsService provides that RecordingService doesn't override.
 * RecordingService implements only the abstract members and logs a string for each call. The
 * service is then used through UserStateListener, KeyValueStore2 and FeatureFlags, which it also
 * implements, and through its own track and reset calls. Each test asserts which abstract members
 * were reached, and in what order. Getters return values built from their argument, so a test can
 * tell which getter answered.
 */
package app.analytics6

import analytics2.AnalyticsEvent
import analytics2.AnalyticsNetworkError
import analytics2.AnalyticsScreenView
import analytics2.AnalyticsTiming
import android.app.Activity
import app.auth.UserStateListener
import app.core.FeatureFlags
import app.core.KeyValueStore2
import au.com.valrevan.repository.accounts.model.AccountList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import io.reactivex.Observable

class AnalyticsServiceTest {

    /** Records which of the service's own members each call reached. */
    private class RecordingService : AnalyticsService {
        /**
         * Each entry is a member name followed by the arguments that matter, so one list
         * comparison checks both where a call went and what it carried.
         */
        val calls = mutableListOf<String>()
        override fun setProfileFlags(hasProfilePicture: Boolean, hasNickname: Boolean) { calls += "setProfileFlags $hasProfilePicture $hasNickname" }
        override fun setTwoFactorStatus(isUserRegistered: Boolean) { calls += "setTwoFactorStatus $isUserRegistered" }
        override fun setPushEnabled(hasPushNotificationOn: Boolean) { calls += "setPushEnabled $hasPushNotificationOn" }
        override fun setAccountProperties(accounts: AccountList) { calls += "setAccountProperties" }
        override fun putDefaultParameter(defaultParameter: Pair<String, String>) { calls += "putDefaultParameter ${defaultParameter.first}" }
        override fun removeDefaultParameter(key: String) { calls += "removeDefaultParameter $key" }
        override fun clearDefaultParameters() { calls += "clearDefaultParameters" }
        override fun fetchConfig() { calls += "fetchConfig" }
        /**
         * getAll on the store is expected to hand this map back unchanged.
         */
        override fun getAllRemoteValues(): Map<String, String> = mapOf("flag" to "true (source: remote)")
        override fun getEnabledFlow(): Observable<Boolean> = io.reactivex.Observable.just(true)
        override fun getRemoteString(key: String): String = "string:$key"
        /**
         * The key's length stands in as the value, so getLong("expiry") gives 6.
         */
        override fun getRemoteLong(key: String): Long = key.length.toLong()
        /**
         * The string is cast unchecked to whatever T the caller names. That only holds when T is
         * String, as in the test.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T> getRemoteValue(Class: Class<T>, key: String): T = "value:$key" as T
        override fun recordTiming(analyticsTiming: AnalyticsTiming) { calls += "recordTiming ${analyticsTiming.timingName}" }
        override fun recordTimingCompleted(analyticsTiming: AnalyticsTiming) { calls += "recordTimingCompleted ${analyticsTiming.timingName}" }
        override fun logEvent(analyticsEvent: AnalyticsEvent) { calls += "logEvent ${analyticsEvent.category}" }
        override fun logError(error: AnalyticsNetworkError) { calls += "logError ${error.httpCode}" }
        override fun logThrowable(throwable: Throwable) { calls += "logThrowable ${throwable.message}" }
        override fun onActivity(activity: Activity) { calls += "onActivity" }
        override fun noop() { calls += "noop" }
        /**
         * Only the name "on" counts as enabled.
         */
        override fun isFeatureEnabled(featureName: String): Boolean = featureName == "on"
        override fun trackScreenView(screenView: AnalyticsScreenView) { calls += "trackScreenView" }
        override fun logText(text: String) { calls += "logText $text" }
        override fun setMacId(macId: String?) { calls += "setMacId $macId" }
    }

    /**
     * JUnit makes a new test class object for each test, so calls starts empty every time.
     */
    private val service = RecordingService()

    @Test
    fun userStateReachesTheMatchingUserProperties() {
        // The calls go through the listener type, so the mapping onto setPushEnabled,
        // setTwoFactorStatus and setProfileFlags is the service's own, not RecordingService's.
        val listener: UserStateListener = service

        listener.onPushNotificationChanged(true)
        listener.onRegistrationChecked(false)
        listener.onProfileStatus(hasProfilePicture = true, hasNickname = false)

        assertEquals(
            listOf("setPushEnabled true", "setTwoFactorStatus false", "setProfileFlags true false"),
            service.calls
        )
    }

    @Test
    fun analyticsCallsReachTheServiceLoggers() {
        service.trackEvent(AnalyticsEvent("payments"))
        service.trackNetworkError(AnalyticsNetworkError(503, "url", "down"))
        service.trackThrowable(IllegalStateException("boom"))
        service.trackTiming(AnalyticsTiming("login"))
        service.trackTimingEnd(AnalyticsTiming("login"))
        service.setDefaultParameter("screen" to "home")
        // reset is expected to end as clearDefaultParameters, the last entry in the list.
        service.reset()

        assertEquals(
            listOf(
                "logEvent payments", "logError 503", "logThrowable boom", "recordTiming login",
                "recordTimingCompleted login", "putDefaultParameter screen", "clearDefaultParameters"
            ),
            service.calls
        )
    }

    @Test
    fun remoteConfigIsReadThroughTheKeyValueStore() {
        val store: KeyValueStore2 = service

        assertEquals("string:banner", store.getString("banner"))
        // 6 is the length of "expiry", which shows that getLong reached getRemoteLong.
        assertEquals(6L, store.getLong("expiry"))
        assertEquals("value:config", store.get(String::class.java, "config"))
        assertEquals(mapOf("flag" to "true (source: remote)"), store.getAll())
    }

    @Test
    fun featureFlagsRefreshFetchesTheRemoteConfig() {
        val flags: FeatureFlags = service

        // refresh should lead to fetchConfig and to no other logged call.
        flags.refresh()

        assertEquals(listOf("fetchConfig"), service.calls)
        assertTrue(flags.isFeatureEnabled("on"))
        // getEnabledFlow emits a single true and completes, so toList can collect exactly one
        // value.
        assertEquals(listOf(true), flags.observeFeatureFlags().toList().blockingGet())
    }
}
