package au.com.valrevan.mfa.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The challenge opens from its createIntent, as the screens that ask for a second factor build it, and shows its first step. */
@RunWith(RobolectricTestRunner::class)
class ValrevanMfaChallengeActivityTest {

    @Test
    fun challengeShowsItsFirstStep() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = ValrevanMfaChallengeActivity.createIntent(app, "activity-1", "PAYMENT")

        val activity = Robolectric.buildActivity(ValrevanMfaChallengeActivity::class.java, intent).setup().get()

        // The first step follows the mock's answer to the challenge request, which comes on another thread.
        idleMainLooperUntil { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null }
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer))
    }
}
