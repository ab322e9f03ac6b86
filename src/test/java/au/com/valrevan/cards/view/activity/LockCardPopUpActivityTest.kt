/*
 * Opens the lock pop-up from its lock intent in two tests. One checks after create alone that the
 * lock and cancel buttons carry their labels and that no unlock button was inflated. The other
 * runs the full lifecycle, clicks lock, waits for a RESULT_OK result, then presses back.
 */
package au.com.valrevan.cards.view.activity

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.ids2.ViewIds
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.cards.model.Card
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The pop-up injects its presenter through the app component and inflates the layout of its action, whose
 * buttons name what they do; once the card is locked, back closes it.
 */
@RunWith(RobolectricTestRunner::class)
class LockCardPopUpActivityTest {

    @Test
    fun lockIntentShowsTheLockLayout() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = LockCardPopUpActivity.createLockIntent(app, Card(id = "card-1"))

        val activity = Robolectric.buildActivity(LockCardPopUpActivity::class.java, intent).create().get()

        assertEquals("Lock card", activity.findViewById<Button>(ViewIds.lockButton).text.toString())
        assertEquals("Cancel", activity.findViewById<Button>(ViewIds.cancelButton).text.toString())
        // findViewById returns null because the inflated lock layout has no view with the unlock
        // id.
        assertNull(activity.findViewById<View>(ViewIds.unlockButton))
    }

    @Test
    fun backClosesThePopUpOnceTheCardIsLocked() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = LockCardPopUpActivity.createLockIntent(app, Card(id = "card-1"))
        // setup runs create, start and resume, unlike the bare create in the first test.
        val activity = Robolectric.buildActivity(LockCardPopUpActivity::class.java, intent).setup().get()

        activity.findViewById<Button>(ViewIds.lockButton).performClick()
        // The main looper is run until the result code becomes RESULT_OK, so back is pressed only
        // after the lock has finished.
        idleMainLooperUntil { shadowOf(activity).resultCode == Activity.RESULT_OK }
        activity.onBackPressed()

        assertTrue(activity.isFinishing)
    }
}
