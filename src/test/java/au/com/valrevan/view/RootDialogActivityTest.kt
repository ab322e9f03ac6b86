/*
 * Checks that tapping the OK button on RootDialogActivity opens the dialler with the support
 * number and keeps the activity running.
 */
package au.com.valrevan.view

import android.app.Application
import android.content.Intent
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RootDialogActivityTest {

    @Test
    fun okDialsTheSupportNumberAndLeavesTheDialogOpen() {
        val activity = Robolectric.buildActivity(RootDialogActivity::class.java).setup().get()

        activity.findViewById<Button>(R.id.ok_button).performClick()

        // Robolectric's activity shadow records the intents the activity started, so the dial
        // intent can be read without a dialler app.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, started.action)
        // The number is the scheme-specific part of the intent's data URI.
        assertEquals(activity.getString(R.string.optima_phone_number), started.data?.schemeSpecificPart)
        // The dialog stays on screen, so the click must not have called finish.
        assertFalse(activity.isFinishing)
    }
}
