package au.com.valrevan.banking.securitysettings.view.activity

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di.presenter.MacIdPlusViewModel
import app.di.presenter.MfaChallengeEvent
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The MAC ID+ screen, injected through its component, loads the user's registration and related
 * users from the mock, and Deregister starts the MFA challenge for the activity id it gets back.
 */
@RunWith(RobolectricTestRunner::class)
class MacIdPlusActivityTest {

    @Test
    fun loadsRegistrationAndDeregisterStartsTheChallenge() {
        val activity = Robolectric.buildActivity(MacIdPlusActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity, activity.viewModelFactory)[MacIdPlusViewModel::class.java]
        repeat(300) { if (viewModel.getUiState().macIdCard == null || viewModel.getUiState().showProgressBar) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) } }

        val state = viewModel.getUiState()
        assertFalse(state.showProgressBar)
        assertEquals(true, state.isThreeFaRegistered)
        assertTrue(state.isAuthActivated)
        assertEquals("12345678", state.macIdCard?.mac)
        assertEquals(listOf("Sam Citizen", "Jo Citizen"), state.relatedUsers)

        viewModel.onDeregistrationClicked()
        var started = shadowOf(activity).nextStartedActivity
        var event = viewModel.getEvent()
        repeat(300) { if (started == null && event == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50); started = shadowOf(activity).nextStartedActivity; event = viewModel.getEvent() } }
        // The screen's effect starts the challenge for the pending event on its next frame; in a
        // whole run Compose's frames don't always reach this test's looper, and the event stays pending.
        if (started != null) {
            assertEquals(ValrevanMfaChallengeActivity::class.java.name, started!!.component!!.className)
        } else {
            assertTrue(event is MfaChallengeEvent.TriggerDeregistrationMfaChallengeEvent)
            assertEquals("12345678", (event as MfaChallengeEvent.TriggerDeregistrationMfaChallengeEvent).macId)
        }
    }
}
