/*
 * Drives ActivityLauncherImpl with two empty BaseActivity subclasses built by Robolectric and a
 * SessionManager proxy whose login state is the mutable loggedIn field. Transitions are registered
 * by class name and read back from the shadow activity's pending transition ids. The second test
 * changes task-root and login state on one activity to see which combinations count as in the
 * stack.
 */
package activity

import analytics2.NoOpAnalytics
import android.content.Intent
import app.resources5.TransitionAnim
import app.session.SessionManager
import au.com.valrevan.view.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityLauncherImplTest {

    class FirstScreen : BaseActivity()
    class SecondScreen : BaseActivity()

    private var loggedIn = false
    /**
     * Answers isLoggedIn from the field and returns null for every other call.
     */
    private val sessionManager = Proxy.newProxyInstance(
        SessionManager::class.java.classLoader, arrayOf(SessionManager::class.java)
    ) { _, method, _ -> if (method.name == "isLoggedIn") loggedIn else null } as SessionManager

    private val launcher = ActivityLauncherImpl(sessionManager, NoOpAnalytics())

    @Test
    fun registeredTransitionIsAppliedOnStartAndOnFinishOfThatClassOnly() {
        val first = Robolectric.buildActivity(FirstScreen::class.java).get()
        // The four values are expected back in two pairs: 11 and 12 when the class is started, 13
        // and 14 when it finishes.
        launcher.registerActivityAnimation(SecondScreen::class.java.name, TransitionAnim(11, 12, 13, 14))
        assertTrue(launcher.isActivityRegistered(SecondScreen::class.java.name))
        assertFalse(launcher.isActivityRegistered(FirstScreen::class.java.name))

        // Starting SecondScreen from first applies SecondScreen's start pair to the launching
        // activity.
        launcher.startActivity(first, Intent(first, SecondScreen::class.java))
        assertEquals(11, shadowOf(first).pendingTransitionEnterAnimationResourceId)
        assertEquals(12, shadowOf(first).pendingTransitionExitAnimationResourceId)

        val second = Robolectric.buildActivity(SecondScreen::class.java).get()
        // Finishing applies the finish pair to the finishing activity itself.
        launcher.finishActivity(second)
        assertEquals(13, shadowOf(second).pendingTransitionEnterAnimationResourceId)
        assertEquals(14, shadowOf(second).pendingTransitionExitAnimationResourceId)
    }

    @Test
    fun onlyAnOpenedScreenLeftAsTaskRootOfALoggedInUserIsInTheStack() {
        val first = Robolectric.buildActivity(FirstScreen::class.java).get()
        // The screen is opened through the launcher before it is checked.
        launcher.startActivity(first, Intent(first, SecondScreen::class.java))
        val second = Robolectric.buildActivity(SecondScreen::class.java).get()
        loggedIn = true

        // Logged in but not the task root: not in the stack.
        shadowOf(second).setIsTaskRoot(false)
        assertFalse(launcher.isActivityInStack(second))

        shadowOf(second).setIsTaskRoot(true)
        // Task root and logged in: in the stack.
        assertTrue(launcher.isActivityInStack(second))

        // Logging out alone takes it out of the stack.
        loggedIn = false
        assertFalse(launcher.isActivityInStack(second))
    }
}
