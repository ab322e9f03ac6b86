package app.ntb.view2

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import app.resourceids3.ViewIds
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.banking.selralor.view.activity.ChooseProductTypeActivity
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import mqui.customview.MqStickyButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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
}
