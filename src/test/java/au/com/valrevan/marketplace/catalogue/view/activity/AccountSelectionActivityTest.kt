package au.com.valrevan.marketplace.catalogue.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The gift card purchase's account picker, opened with the intent that PurchaseActivity builds, lists only the account that may buy. */
@RunWith(RobolectricTestRunner::class)
class AccountSelectionActivityTest {

    @Test
    fun listsOnlyThePurchaseAccount() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val intent = AccountSelectionActivity.createIntent(app, "ACC-0001", 0, showCashAccount = true, cashbackAccount = false)

        val activity = Robolectric.buildActivity(AccountSelectionActivity::class.java, intent).setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Everyday Access") }

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.contains("Everyday Access"))
        assertFalse(texts.contains("Online Saver"))
    }
}
