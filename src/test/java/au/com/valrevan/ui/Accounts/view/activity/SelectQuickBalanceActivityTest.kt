package au.com.valrevan.ui.Accounts.view.activity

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

/** The quick view picker, opened with the intent that the app set-up screen builds, lists the customer's accounts to choose from. */
@RunWith(RobolectricTestRunner::class)
class SelectQuickBalanceActivityTest {

    @Test
    fun listsTheCustomersAccounts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")

        val activity = Robolectric.buildActivity(SelectQuickBalanceActivity::class.java, SelectQuickBalanceActivity.createIntent(app)).setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Online Saver") }

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.contains("Everyday Access") && texts.contains("Online Saver"))
    }
}
