package au.com.valrevan.accountv2.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import au.com.valrevan.launch.AppStartTest

/**
 * An account's details screen, opened through IntentNavigator.openAccountInfo as the dashboard's
 * account options and the account screen open it, with an account of the mock's list: the
 * presenter the screen's component makes loads the account and shows its details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AccountInfoActivityTest {

    @Test
    @Config(qualifiers = "h1200dp")
    fun theAccountsDetailsAreShown() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // Logged in, with the accounts the dashboard has loaded.
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val account = component.accountApi().listAccounts(true).blockingFirst().all.first { it.accountNumber == "12345678" }
        val intent = component.intentNavigator().openAccountInfo(account)

        val activity = Robolectric.buildActivity(AccountInfoActivity::class.java, intent).setup().get()
        idleMainLooperUntil { visibleTexts(activity).containsAll(listOf("Everyday Access", "\$2.10")) }
        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Product name", "Everyday Access", "Interest earned last month", "\$2.10")))
    }
}
