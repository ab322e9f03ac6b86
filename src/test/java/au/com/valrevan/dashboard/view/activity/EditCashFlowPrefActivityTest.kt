/*
 * Gives the session manager tokens through the app component and opens the cash flow preferences
 * with the intent the dashboard builds. It waits until the account list has loaded, then checks an
 * account's name and its formatted BSB and account number line.
 */
package au.com.valrevan.dashboard.view.activity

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

/** The cash flow preferences, opened with the intent that the dashboard builds when the forecast is toggled, list the accounts to include. */
@RunWith(RobolectricTestRunner::class)
class EditCashFlowPrefActivityTest {

    @Test
    fun listsTheAccountsToInclude() {
        // Tokens are set before the activity starts, so the session manager already holds them
        // when the screen loads its accounts.
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")

        val activity = Robolectric.buildActivity(EditCashFlowPrefActivity::class.java, EditCashFlowPrefActivity.createIntent(app, null, false)).setup().get()
        // Waits for one account to appear; the other account and its number line are checked only
        // after that.
        idleMainLooperUntil { visibleTexts(activity).contains("Online Saver") }

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.contains("Everyday Access") && texts.contains("182-512  |  12345678"))
    }
}
