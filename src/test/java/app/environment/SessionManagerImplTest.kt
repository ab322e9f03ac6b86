/*
 * Drives SessionManagerImpl through login, logout, expiry and listener callbacks, using reflection
 * proxies in place of its collaborators. Preferences and cache are plain maps that the proxies
 * read and write, so tokens saved by one call are seen by the next. One manager runs with a
 * do-nothing executor; tests about timeouts build their own with an executor that keeps scheduled
 * tasks until runScheduled fires them. The last test holds the manager's monitor from the test
 * thread to pin down the order of a listener being added and a session check running.
 */
package app.environment

import app.cache2.Cache
import app.core.FeatureFlags
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.provider2.AppSessionHandler
import app.resources5.ScheduledExecutor
import app.session.SessionManager.SessionState
import app.session.SessionTimeOutListener
import au.com.valrevan.repository.user.model.TokensLogger
import com.valrevan.service.api.SerializerHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class SessionManagerImplTest {

    /** An interface answered by [handler]; anything it leaves unanswered gets the type's zero. */
    private inline fun <reified T> fake(noinline handler: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            handler(method.name, args ?: emptyArray()) ?: when (method.returnType) {
                // A proxy that returns null for a primitive return type throws
                // NullPointerException on unboxing, so Boolean, Integer and Long methods left
                // unanswered get false, 0 and 0L.
                java.lang.Boolean.TYPE -> false
                java.lang.Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        } as T

    /**
     * Serves calls by method name against the map: put methods store args[1] under args[0] and
     * report true, getLong falls back to its default argument, and "get" takes its key from the
     * second argument. Names not listed return null, which fake then turns into a zero.
     */
    private fun mapBacked(map: MutableMap<String, Any>): (String, Array<Any?>) -> Any? = { name, args ->
        when (name) {
            "putLong", "putString", "put" -> { map[args[0] as String] = args[1]!!; true }
            "getLong" -> map[args[0] as String] ?: args[1]
            "getStringOrNull" -> map[args[0] as String]
            "get" -> map[args[1] as String]
            "remove" -> { map.remove(args[0] as String); Unit }
            "reset" -> { map.clear(); Unit }
            else -> null
        }
    }

    /**
     * Both TypedPreferences fakes, the manager's own and the one inside the encrypted repository,
     * write here, so each sees what the other stored.
     */
    private val preferences = mutableMapOf<String, Any>()
    private val cache = mutableMapOf<String, Any>()
    /**
     * Encrypts and decrypts to the same string, so stored values stay readable and comparable as
     * plain text.
     */
    private val identity = object : Encryptor {
        override fun encrypt(string: String) = string
        override fun decrypt(string: String) = string
    }
    /**
     * Shared by the manager and its TokensLogger, so both read and write the same entries.
     */
    private val encryptedRepository =
        EncryptedRepository(fake<TypedPreferences>(mapBacked(preferences)), identity, SerializerHelper.getSerializer())

    /**
     * Each call builds a fresh manager over the same preference and cache maps, so managers made
     * within one test share stored state.
     */
    private fun sessionManager(scheduledExecutor: ScheduledExecutor) = SessionManagerImpl(
        repository = fake<TypedPreferences>(mapBacked(preferences)),
        encryption = identity,
        mEncryptedRepository = encryptedRepository,
        applicationProvider = fake<AppSessionHandler>(),
        mCache = fake<Cache>(mapBacked(cache)),
        scheduledExecutor = scheduledExecutor,
        mTokensLogger = TokensLogger(encryptedRepository),
        featureFlagManager = fake<FeatureFlags>(),
        threeFaEnabledFeatureFlagName = "three_fa"
    )

    /**
     * With a proxy executor that does nothing, anything this manager hands to its executor never
     * runs.
     */
    private val sessionManager = sessionManager(fake<ScheduledExecutor>())

    /** Runs executed tasks at once and keeps scheduled ones until [runScheduled]. */
    private val scheduled = mutableListOf<Runnable>()
    private val executor = object : ScheduledExecutor {
        override fun execute(runnable: Runnable) = runnable.run()
        override fun schedule(runnable: Runnable, delayMillis: Long) { scheduled += runnable }
        // Removes by identity, so only that exact Runnable is cancelled, not others that compare
        // equal.
        override fun cancel(runnable: Runnable) { scheduled.removeAll { it === runnable } }
        override fun cancelAll() = scheduled.clear()
    }

    /**
     * Copies and clears the list before running, so tasks scheduled while these run wait for the
     * next call instead of changing the list being iterated.
     */
    private fun runScheduled() = scheduled.toList().also { scheduled.clear() }.forEach { it.run() }

    /**
     * Only the timeout callback is observable; expiry callbacks are ignored.
     */
    private fun listener(onTimedOut: () -> Unit = {}) = object : SessionTimeOutListener {
        override fun onSessionTimedOut() = onTimedOut()
        override fun onSessionExpired(errorMessage: String?, shouldShowBiometricLogin: Boolean) = Unit
    }

    @Test
    fun fullTokensLogInUntilLogoutAndQuickTokensOnlyGiveALimitedSession() {
        // Quick tokens from saveTokens give only LIMITED_LOGGED_IN, and isSessionValid stays
        // false.
        sessionManager.saveTokens("quick refresh", "quick access", "quick view")
        assertEquals(SessionState.LIMITED_LOGGED_IN, sessionManager.getSessionState())
        assertFalse(sessionManager.isSessionValid())

        // After refreshTokens the state is LOGGED_IN, getAccessToken returns the second argument
        // and getDeviceId the first.
        sessionManager.refreshTokens("refresh", "access", "login")
        assertEquals(SessionState.LOGGED_IN, sessionManager.getSessionState())
        assertEquals("access", sessionManager.getAccessToken())
        assertEquals("refresh", sessionManager.getDeviceId())
        assertTrue(sessionManager.isSessionValid())

        // Logout leaves the access token as an empty string, not null.
        sessionManager.logout()
        assertEquals(SessionState.LOGGED_OUT, sessionManager.getSessionState())
        assertEquals("", sessionManager.getAccessToken())
        assertFalse(sessionManager.isSessionValid())
    }

    @Test
    fun anExpiredSessionStaysLoggedInForTenMinutesInTheBackground() {
        // An expiry nine minutes ago still counts as logged in and one eleven minutes ago does
        // not, so the cut-off lies between them.
        sessionManager.refreshTokens("refresh", "access", "login")
        sessionManager.expireSession(System.currentTimeMillis() - 9 * 60_000L)
        assertTrue(sessionManager.isLoggedIn())
        sessionManager.expireSession(System.currentTimeMillis() - 11 * 60_000L)
        assertFalse(sessionManager.isLoggedIn())
    }

    @Test
    fun aScreenLeavingKeepsTheSessionCheckForTheScreenStillShown() {
        // Uses the holding executor so whatever the manager schedules runs only at runScheduled.
        val manager = sessionManager(executor)
        manager.refreshTokens("refresh", "access", "login")
        var timedOut = 0
        val leaving = listener()
        manager.addSessionTimeOutListener(leaving)
        manager.addSessionTimeOutListener(listener { timedOut++ })

        // Removing one listener must leave the other registered, and the remaining one must hear
        // the timeout exactly once.
        manager.removeSessionTimeOutListener(leaving)
        manager.expireSession(System.currentTimeMillis())
        runScheduled()

        assertEquals(1, timedOut)
    }

    @Test(timeout = 10_000)
    fun aScreenResumingWhileTheSessionCheckRunsHearsTheSessionIsOver() {
        val manager = sessionManager(executor)
        var timedOut = false
        // The listener is added on a second thread so that it can be made to wait while the test
        // thread holds the manager.
        val screen = Thread { manager.addSessionTimeOutListener(listener { timedOut = true }) }
        // The check holds the manager while it finds the session over and notifies the listeners.
        synchronized(manager) {
            screen.start()
            // The thread only reaches BLOCKED if addSessionTimeOutListener waits on the manager's
            // monitor; the test's timeout ends the wait otherwise.
            while (screen.state != Thread.State.BLOCKED) Thread.yield()
            // No tokens were saved in this test, so the check finds the session over while the new
            // listener is still waiting to be added.
            manager.checkSession()
        }
        // Leaving the synchronized block lets the listener be added; join also makes its write to
        // timedOut visible here, and the assert needs a listener added after the check to still be
        // told.
        screen.join()
        assertTrue(timedOut)
    }
}
