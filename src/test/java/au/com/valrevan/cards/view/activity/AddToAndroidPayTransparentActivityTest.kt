/*
 * Creates the wallet provisioning screen with a card id in its intent. It checks that the injected
 * presenter holds that same id and that the progress bar starts invisible.
 */
package au.com.valrevan.cards.view.activity

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.cardpin.AndroidPayProvisioningPresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The wallet screen's component builds its presenter for the card id the intent carries. */
@RunWith(RobolectricTestRunner::class)
class AddToAndroidPayTransparentActivityTest {

    @Test
    fun presenterIsBuiltForTheIntentsCard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = AddToAndroidPayTransparentActivity.createIntent(app, "card-1")

        // Only onCreate runs, so both values are read before start or resume.
        val activity = Robolectric.buildActivity(AddToAndroidPayTransparentActivity::class.java, intent).create().get()

        assertEquals("card-1", (activity.presenter as AndroidPayProvisioningPresenter).cardId)
        assertEquals(View.INVISIBLE, activity.progressBar.visibility)
    }
}
