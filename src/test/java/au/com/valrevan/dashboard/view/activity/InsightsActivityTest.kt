package au.com.valrevan.dashboard.view.activity

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The insights screen (no screen of the app opens it: the dashboard shows insights in its own tab; the manifest declares
 * it) holds its footer image, which takes the customer back.
 */
@RunWith(RobolectricTestRunner::class)
class InsightsActivityTest {

    @Test
    fun theFooterImageGoesBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(InsightsActivity::class.java, Intent(app, InsightsActivity::class.java)).setup().get()

        activity.findViewById<View>(R.id.footer_image).performClick()

        assertTrue(activity.isFinishing)
    }
}
