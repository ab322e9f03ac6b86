package au.com.valrevan.banking.settings.view.activity

import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Notification settings 2.1 (what the settings' notifications row opens) list the open accounts
 * from the mock account rules (by their type: signed out, the account list isn't read), and an
 * account opens its notification categories.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NotificationV21SettingsActivityTest {

    @Test
    fun listsTheAccountsAndAnAccountOpensItsCategories() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        val activity = Robolectric.buildActivity(NotificationV21SettingsActivity::class.java, NotificationV21SettingsActivity.newIntent(app)).setup().get()
        idleMainLooperUntil { composeTexts(activity).contains("transaction") }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("transaction", "On")))

        clickComposeText(activity, "transaction")
        idleMainLooperUntil { composeTexts(activity).contains("Money in") }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).contains("Money in"))
    }
}
