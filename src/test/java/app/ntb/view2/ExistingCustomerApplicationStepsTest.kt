package app.ntb.view2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.intents2.IntentNavigator
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ExistingCustomerApplicationStepsTest {

    private fun <T : FragmentActivity> explore(name: String, cls: Class<T>, intent: android.content.Intent) {
        ShadowLog.stream = System.out
        val activity = try { Robolectric.buildActivity(cls, intent).setup().get() } catch (t: Throwable) { t.printStackTrace(System.out); println("$name CRASH $t"); return }
        runCatching { idleMainLooperUntil(8_000) { activity.supportFragmentManager.fragments.any { it is BaseApplicationFragment } } }
            .onFailure { it.printStackTrace(System.out) }
        println("$name FRAGMENTS " + activity.supportFragmentManager.fragments.map { it.javaClass.simpleName + ":" + it.tag })
        println("$name TEXTS " + visibleTexts(activity))
        println("$name COMPOSE " + runCatching { composeTexts(activity) }.getOrElse { it.toString() })
    }

    @Test
    fun exploreExisting() = explore("EXISTING", ExistingCustomerApplicationActivity::class.java, IntentNavigator().openNtbApplication())

    @Test
    fun exploreNtbTxn() = explore("NTBTXN", NtbTxnApplicationActivity::class.java, IntentNavigator().openNtbTxnApplication())

    @Test
    fun exploreOneClick() = explore("ONECLICK", OneClickTxnApplicationActivity::class.java, IntentNavigator().openNtbApplication(isExistingCustomer = false))
}
