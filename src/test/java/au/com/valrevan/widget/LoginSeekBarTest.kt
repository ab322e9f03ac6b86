/*
 * Drives LoginSeekBar through the shadow's seek-bar change listener to check the slide sequence: a
 * release past the middle snaps the bar to its maximum and reports the new state; a release that
 * leaves the state unchanged reports only the start and the release; a state set in code moves the
 * bar without calling the listener.
 */
package au.com.valrevan.widget

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginSeekBarTest {

    @Test
    fun aSlidePastTheMiddleSnapsToTheEndAndReportsTheNewStateOnlyWhenItChanged() {
        // The application context is wrapped in an AppCompat light theme before the bar is built
        // from it.
        val bar = LoginSeekBar(
            ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat_Light),
        )
        val events = mutableListOf<String>()
        bar.setOnLoginStateChanged(object : LoginSeekBar.OnLoginStateChangedListener {
            override fun onSlideStarted() { events += "started" }
            override fun onStateChanged(newState: Int) { events += "state $newState" }
            override fun onSlideReleased() { events += "released" }
        })
        // The shadow exposes the change listener the bar installed on itself, so the test can fake
        // touch start and stop around a progress change.
        val touch = shadowOf(bar).onSeekBarChangeListener

        touch.onStartTrackingTouch(bar)
        bar.progress = 70
        touch.onStopTrackingTouch(bar)
        assertEquals(listOf("started", "state 1", "released"), events)
        assertEquals(1, bar.currentState)
        // At progress 70 the bar snaps all the way to its maximum on release.
        assertEquals(bar.max, bar.progress)

        events.clear()
        touch.onStartTrackingTouch(bar)
        bar.progress = 60
        touch.onStopTrackingTouch(bar)
        // The bar is already in state 1, so the second slide reports no state change.
        assertEquals(listOf("started", "released"), events)
        assertEquals(1, bar.currentState)

        bar.setLoginState(0)
        // setLoginState(0) moves the thumb back to 0 but adds no event, because only touches
        // notify the listener.
        assertEquals(0, bar.progress)
        assertEquals(listOf("started", "released"), events)
    }
}
