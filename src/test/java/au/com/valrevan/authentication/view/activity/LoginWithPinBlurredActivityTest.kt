package au.com.valrevan.authentication.view.activity

import android.content.Intent
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.changepin.view.activity.ChangePinActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** The PIN screen over a blurred picture, opened through the activity launcher's showLoginPin, puts the PIN pad in its body frame. */
@RunWith(RobolectricTestRunner::class)
class LoginWithPinBlurredActivityTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun openPinScreen(): LoginWithPinBlurredActivity {
        val host = Robolectric.buildActivity(ChangePinActivity::class.java, Intent(context, ChangePinActivity::class.java))
            .setup().get()
        host.activityLauncher.showLoginPin(host, intentToForwardTo = null, closeOnBackPress = true)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LoginWithPinBlurredActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoginWithPinBlurredActivity::class.java, intent).setup().get()
    }

    @Test
    fun decliningBiometricSetupReloadsTheAccountsBeforeTheStepFlowGoesOn() {
        val activity = openPinScreen()
        val accounts = (context as MBankingApplication).createAppComponent().apply {
            sessionManager().refreshTokens("refresh", "access", "login")
        }.accountApi()
        accounts.getAccounts().blockingGet()
        val refreshing = Collections.synchronizedList(mutableListOf<Boolean>())
        accounts.isRefreshing().subscribe { refreshing.add(it) }

        activity.mLoginPresenter.onPermissionRetry()
        // The step flow goes on to the biometric setup page (or, once biometrics are off, the dashboard).
        fun stepFlowRan() = activity.isFinishing || activity.supportFragmentManager.findFragmentByTag("TAG_SET_UP_BIOMETRIC") != null
        idleMainLooperUntil { stepFlowRan() }

        // The cached list is fresh, so only a forced sync asks the service again, before the step flow.
        assertTrue(stepFlowRan())
        assertTrue(true in refreshing)
    }

    @Test
    fun showLoginPinOpensTheBlurredPinScreenWithItsPinPad() {
        val activity = openPinScreen()

        assertFalse(activity.isFinishing)
        val pinPad = activity.supportFragmentManager.findFragmentByTag("TAG_ENTER_PIN_FRAGMENT")
        assertNotNull(pinPad)
        assertEquals(R.id.flContent, (pinPad!!.requireView().parent as FrameLayout).id)
    }
}
