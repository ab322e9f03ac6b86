/*
 * Builds the error activity with no intent and checks that clicking its error container finishes
 * it.
 */
package au.com.valrevan.dashboard.view.activity

import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import resources.R

/** The dashboard's error screen, in the app as the manifest starts it. */
@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {

    @Test
    fun tappingTheErrorClosesTheScreen() {
        val activity = Robolectric.buildActivity(ErrorActivity::class.java).setup().get()
        // Checked first, so the later isFinishing result comes from the click and not from setup.
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.error_container)!!.performClick()

        assertTrue(activity.isFinishing)
    }
}
