/*
 * Tests BaseActivity's finishing, MAC forwarding, error overlay and registration checks through
 * TestActivity. Its dependencies are replaced by Proxy-based Recorders that log each method name
 * called and answer from a map keyed by name. start assigns these in onCreate before
 * BaseActivity's own onCreate runs, then drives the activity through setup. The tests then assert
 * which navigator, launcher and session methods were called. The navigator and session recorders
 * are fields renewed per test instance, while start makes a fresh launcher whose answers each test
 * chooses.
 */
package au.com.valrevan.view

import activity.ActivityLauncher
import analytics2.NoOpAnalytics
import android.app.Application
import android.os.Bundle
import android.view.View
import api.deprecation.ApiDeprecationTrackerImpl
import app.flags.FeatureToggle
import app.intents2.AppNavigator
import app.resources5.ForegroundActivityTracker
import app.session.SessionManager
import au.com.valrevan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityTest {

    /** Records every call made through [T]; [answers] gives the results by method name. */
    private class Recorder<T>(type: Class<T>, private val answers: Map<String, Any?> = emptyMap()) {
        /**
         * Only method names are kept, in call order; arguments are dropped.
         */
        val calls = mutableListOf<String>()

        /**
         * equals, hashCode and toString are answered by the proxy itself, so they are not
         * recorded. Equality is by identity.
         */
        @Suppress("UNCHECKED_CAST")
        val instance: T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> {
                    calls += method.name
                    // A method with no answer returns false if its return type is primitive
                    // boolean, since a null there would throw on unboxing. Any other method with
                    // no answer returns null, and a map entry holding null gets the same fallback.
                    answers[method.name] ?: if (method.returnType == java.lang.Boolean.TYPE) false else null
                }
            }
        } as T
    }

    class TestActivity : BaseActivity() {
        /**
         * fill must be set before onCreate runs, or the lateinit access throws.
         */
        lateinit var fill: (TestActivity) -> Unit

        override fun onCreate(savedInstanceState: Bundle?) {
            // fill runs before super.onCreate so BaseActivity's own onCreate already sees the
            // recorders.
            fill(this)
            super.onCreate(savedInstanceState)
        }
    }

    private val navigator = Recorder(AppNavigator::class.java)
    private val session = Recorder(SessionManager::class.java)

    private fun start(launcherAnswers: Map<String, Any?>): Pair<TestActivity, Recorder<ActivityLauncher>> {
        val launcher = Recorder(ActivityLauncher::class.java, launcherAnswers)
        // buildActivity creates the instance without calling onCreate, which leaves room to set
        // fill before setup runs the lifecycle.
        val controller = Robolectric.buildActivity(TestActivity::class.java)
        controller.get().fill = {
            it.sessionManager = session.instance
            it.analytics = NoOpAnalytics()
            it.activityLauncher = launcher.instance
            it.eventLogger = ForegroundActivityTracker()
            it.appNavigator = navigator.instance
            it.configProvider = object : FeatureToggle {
                // Every feature toggle reads as off.
                override val isEnabled = false
            }
            it.apiDeprecationManager = ApiDeprecationTrackerImpl(false)
        }
        controller.setup()
        return controller.get() to launcher
    }

    @Test
    fun finishingAScreenInTheLauncherStackOpensTheDashboard() {
        // isActivityInStack answers true; every other launcher query answers false.
        val (activity, launcher) = start(mapOf("isActivityInStack" to true))

        activity.finish()

        // Exactly one navigator call, openDashboard, is allowed.
        assertEquals(listOf("openDashboard"), navigator.calls)
        assertFalse("finishActivity" in launcher.calls)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun finishingAnyOtherScreenTellsTheLauncher() {
        val (activity, launcher) = start(emptyMap())

        activity.finish()

        assertTrue(navigator.calls.isEmpty())
        assertEquals("finishActivity", launcher.calls.last())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun forwardingToTheMacLoginFromAScreenInTheLauncherStackOpensOnlyTheMacLogin() {
        val (activity, launcher) = start(mapOf("isActivityInStack" to true))

        activity.forwardToMac("login", null)

        assertTrue(navigator.calls.isEmpty())
        // The filter keeps only these two calls and checks that the login starts before the screen
        // is finished.
        assertEquals(listOf("startActivity", "finishActivity"), launcher.calls.filter { it == "startActivity" || it == "finishActivity" })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closingTheErrorOverlayWithItsBackArrowLeavesTheBackKeyToTheScreen() {
        val (activity, _) = start(emptyMap())
        activity.setContentView(View(activity))
        activity.showDialog(R.string.go_to_dashboard, R.string.ok)

        activity.findViewById<View>(R.id.imgBackArrow).performClick()
        // After the overlay is closed, back reaches the screen's own handling, which finishes it.
        activity.onBackPressedDispatcher.onBackPressed()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRegisteredScreenWithoutALimitedLoginReturnsToTheSplash() {
        // isActivityRegistered answers true. The session recorder has no answers, so each boolean
        // it is asked returns false.
        start(mapOf("isActivityRegistered" to true))

        assertEquals(listOf("openSplashScreen"), navigator.calls)
        assertFalse("addSessionTimeOutListener" in session.calls)
    }

    @Test
    fun anUnregisteredScreenListensForTheSessionTimeout() {
        start(emptyMap())

        assertTrue(navigator.calls.isEmpty())
        // isActivityRegistered defaults to false here, so the screen registers for the session
        // timeout instead of going to the splash screen.
        assertTrue("addSessionTimeOutListener" in session.calls)
    }
}
