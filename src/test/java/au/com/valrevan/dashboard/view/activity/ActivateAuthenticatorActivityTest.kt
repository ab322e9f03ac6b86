package au.com.valrevan.dashboard.view.activity

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.resources5.ResourceIds
import app.resources5.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The authenticator splash opens from the intent that the dashboard builds and, with no authenticator
 * app on the device, offers to install one. Its intro animation loops for as long as the screen is
 * shown, so the test reads the screen without running the main looper's clock on.
 */
@RunWith(RobolectricTestRunner::class)
class ActivateAuthenticatorActivityTest {

    @Test
    fun withoutTheAppItOffersToInstallIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()

        val activity = Robolectric.buildActivity(
            ActivateAuthenticatorActivity::class.java,
            ActivateAuthenticatorActivity.createIntent(app),
        ).setup().get()

        assertEquals(app.getString(ResourceIds.authenticatorInstallButton), activity.findViewById<TextView>(ViewIds.dashboardActionButton).text.toString())
    }
}
