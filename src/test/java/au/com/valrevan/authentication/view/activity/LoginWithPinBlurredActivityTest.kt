package au.com.valrevan.authentication.view.activity

import android.content.Intent
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.changepin.view.activity.ChangePinActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The PIN screen over a blurred picture, opened through the activity launcher's showLoginPin, puts the PIN pad in its body frame. */
@RunWith(RobolectricTestRunner::class)
class LoginWithPinBlurredActivityTest {

    @Test
    fun showLoginPinOpensTheBlurredPinScreenWithItsPinPad() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val host = Robolectric.buildActivity(ChangePinActivity::class.java, Intent(context, ChangePinActivity::class.java))
            .setup().get()
        host.activityLauncher.showLoginPin(host, intentToForwardTo = null, closeOnBackPress = true)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LoginWithPinBlurredActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(LoginWithPinBlurredActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        val pinPad = activity.supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT")
        assertNotNull(pinPad)
        assertEquals(R.id.flContent, (pinPad!!.requireView().parent as FrameLayout).id)
    }
}
