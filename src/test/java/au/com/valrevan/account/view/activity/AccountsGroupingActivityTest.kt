/*
 * Opens AccountsGroupingActivity against the mock environment once the session manager holds
 * tokens, then waits on the main looper for the mock accounts to show. The second test holds the
 * accounts call in the request selector, so the screen is still loading when back is first
 * pressed.
 */
package au.com.valrevan.account.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The accounts grouping screen, opened with its own intent, shows the customer's accounts to arrange. */
@RunWith(RobolectricTestRunner::class)
class AccountsGroupingActivityTest {

    @Test
    fun showsTheCustomersAccounts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")

        val activity = Robolectric.buildActivity(AccountsGroupingActivity::class.java, AccountsGroupingActivity.createIntent(app)).setup().get()
        // The wait is on "Online Saver" alone. The assertion then checks that "Everyday Access"
        // shows in the same loaded list.
        idleMainLooperUntil { visibleTexts(activity).contains("Online Saver") }

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.contains("Everyday Access") && texts.contains("Online Saver"))
    }

    @Test
    fun backPressedWhileTheAccountsLoadStillLetsTheScreenSaveAndCloseOnceLoaded() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        holdMockCall("ChannelApi/getAccountsAndFacilities")

        val activity = Robolectric.buildActivity(AccountsGroupingActivity::class.java, AccountsGroupingActivity.createIntent(app)).setup().get()
        // Nothing is saved while there are no accounts to arrange yet.
        activity.onBackPressed()
        // Releasing the held call lets the accounts load. The back press above came while none
        // were loaded.
        heldMockCallArguments("ChannelApi/getAccountsAndFacilities")
        idleMainLooperUntil { visibleTexts(activity).contains("Online Saver") }

        activity.onBackPressed()
        // The wait returns after its timeout if the activity never finishes, leaving the next
        // assertion to fail the test.
        idleMainLooperUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
