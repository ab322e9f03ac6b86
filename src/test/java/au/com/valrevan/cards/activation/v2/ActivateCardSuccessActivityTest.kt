/*
 * Builds the card activation success screen from its own intent, with a card and the pay-dialog
 * flag set, and checks right after create that injection filled the analytics field, that the
 * content view's first child is a ComposeView, and that the activity has not finished itself.
 */
package au.com.valrevan.cards.activation.v2

import android.app.Application
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.repository.cards.model.Card
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The success screen is injected through ActivateCardSuccessComponent and composes its set-PIN offer. */
@RunWith(RobolectricTestRunner::class)
class ActivateCardSuccessActivityTest {

    @Test
    fun successScreenIsInjectedAndComposed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = ActivateCardSuccessActivity.createIntent(app, Card(id = "card-1"), showAndroidPayDialog = true)

        // Only create runs, not start or resume, so every check describes the screen as onCreate
        // leaves it.
        val activity = Robolectric.buildActivity(ActivateCardSuccessActivity::class.java, intent).create().get()

        assertNotNull(activity.analytics)
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ComposeView)
        assertFalse(activity.isFinishing)
    }
}
