/*
 * Opens the account picker for a gift card purchase and reads its rows once the main looper has
 * loaded them. Both tests first store refresh, access and login tokens in the app component's
 * session manager. They then build the intent through AccountSelectionActivity.createIntent with
 * the same arguments, with the cash account shown and cashback off. One test checks which accounts
 * are listed; the other checks that a row can still be chosen after a pause and resume rebinds the
 * list.
 */
package au.com.valrevan.marketplace.catalogue.view.activity

import android.app.Activity
import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import marketplace.R

/** The gift card purchase's account picker, opened with the intent that PurchaseActivity builds, lists only the account that may buy. */
@RunWith(RobolectricTestRunner::class)
class AccountSelectionActivityTest {

    @Test
    fun listsOnlyThePurchaseAccount() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val intent = AccountSelectionActivity.createIntent(app, "ACC-0001", 0, showCashAccount = true, cashbackAccount = false)

        val activity = Robolectric.buildActivity(AccountSelectionActivity::class.java, intent).setup().get()
        // Waits for the rows to load; visibleTexts is read again below, so the assertions use the
        // loaded list.
        idleMainLooperUntil { visibleTexts(activity).contains("Everyday Access") }

        val texts = visibleTexts(activity)
        // The text list is the failure message, so a failing run shows every text the screen held.
        assertTrue(texts.toString(), texts.contains("Everyday Access"))
        assertFalse(texts.contains("Online Saver"))
    }

    @Test
    fun anAccountIsStillChosenAfterTheScreenResumes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val intent = AccountSelectionActivity.createIntent(app, "ACC-0001", 0, showCashAccount = true, cashbackAccount = false)
        val controller = Robolectric.buildActivity(AccountSelectionActivity::class.java, intent).setup()
        val activity = controller.get()
        // The RecyclerView is looked up once, and the same view is used across the pause and
        // resume.
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idleMainLooperUntil { list.findViewHolderForAdapterPosition(0) != null }
        val firstRow = list.findViewHolderForAdapterPosition(0)

        // Resuming reloads the list, so the rows are bound again.
        controller.pause().resume()
        // Waits for a new view holder at position 0, not the one held before the pause, so the
        // click lands on a row bound after the reload.
        idleMainLooperUntil { list.findViewHolderForAdapterPosition(0).let { it != null && it !== firstRow } }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Tapping that row finishes the picker with RESULT_OK.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
