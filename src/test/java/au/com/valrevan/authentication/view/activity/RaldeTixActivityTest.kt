/*
 * Builds the device de-registration activity from its createIntent, waits until "Remove device" is
 * among its Compose texts, then checks that the question and both button labels show.
 */
package au.com.valrevan.authentication.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The device de-registration screen, opened as the PIN login opens it (createIntent), shows its content. */
@RunWith(RobolectricTestRunner::class)
class RaldeTixActivityTest {

    @Test
    fun showsTheDeregistrationContent() {
        val app = ApplicationProvider.getApplicationContext<Application>()

        val activity = Robolectric.buildActivity(RaldeTixActivity::class.java, RaldeTixActivity.createIntent(app)).setup().get()
        idleMainLooperUntil { composeTexts(activity).contains("Remove device") }

        val texts = composeTexts(activity)
        // On failure the message lists every Compose text found.
        assertTrue(texts.toString(), texts.containsAll(listOf("Remove this device?", "Remove device", "Cancel")))
    }
}
