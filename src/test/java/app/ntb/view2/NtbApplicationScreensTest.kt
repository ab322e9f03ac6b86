package app.ntb.view2

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import app.resourceids3.ViewIds
import au.com.valrevan.authentication.view.SmsCodeView
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.VerifyDeviceActivity
import au.com.valrevan.banking.selralor.view.activity.ChooseProductTypeActivity
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import mqui.customview.MqStickyButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The new-to-bank application screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NtbApplicationScreensTest {

    @Test
    fun openAnAccount_asAnIndividual_opensTheTransactionApplication() {
        val activity = Robolectric.buildActivity(ChooseProductTypeActivity::class.java).setup().get()
        activity.findViewById<View>(ViewIds.form_checkbox_second).performClick()
        val next = activity.findViewById<MqStickyButton>(ViewIds.form_button)
        val listener = MqStickyButton::class.java.getDeclaredField("primaryClickListener")
            .apply { isAccessible = true }.get(next) as View.OnClickListener
        listener.onClick(next)
        val app = ApplicationProvider.getApplicationContext<Application>()
        var started: android.content.Intent? = null
        idleMainLooperUntil { started = shadowOf(app).nextStartedActivity ?: started; started != null }

        assertEquals(IntentNavigator().openNtbTxnApplication().component, started!!.component)
    }

    @Test
    fun transactionApplication_showsItsFirstStep() {
        val activity = Robolectric.buildActivity(NtbTxnApplicationActivity::class.java, IntentNavigator().openNtbTxnApplication()).setup().get()
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is BaseApplicationFragment } }

        assertFalse(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.fragments.any { it is PersonalDetailsFragment })
    }

    private fun openVerifyDevice(): VerifyDeviceActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(VerifyDeviceActivity::class.java, VerifyDeviceActivity.createIntent(app, "0400 000 000")).setup().get()
        idleMainLooperUntil { ShadowToast.getLatestToast() != null }
        return activity
    }

    @Test
    fun verifyDevice_confirmStaysOff_untilSixDigitsAreEntered() {
        val activity = openVerifyDevice()
        activity.findViewById<SmsCodeView>(au.com.valrevan.R.id.codeView).setSmsCode("12345")
        idleMainLooperUntil(1_000) { false }

        assertFalse(activity.findViewById<View>(au.com.valrevan.R.id.instructionText).isEnabled)
    }
}
