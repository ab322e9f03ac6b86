package au.com.valrevan.banking.offers.view.activity

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The account picker of an offer, opened with the intent the offers list builds
 * (SelectCloneAccountActivity.createIntent): it lists the customer's open core accounts from the mock
 * environment and hands the tapped one back; going back closes it with no account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SelectCloneAccountActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    private fun open(): Activity {
        // A logged-in session, which the account list asks for.
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        return Robolectric.buildActivity(
            SelectCloneAccountActivity::class.java, SelectCloneAccountActivity.createIntent(app, true, null)
        ).setup().get()
    }

    @Test
    fun returnsTheTappedAccount() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idleMainLooperUntil { list.childCount > 0 }
        // Only the open core transaction account qualifies; the savings account of the mock doesn't.
        assertEquals(1, list.adapter?.itemCount)
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains("Everyday Access"))

        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        clickStickyButton(activity, app.getString(R.string.confirm))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val account = shadowOf(activity).resultIntent.getSerializableExtra("selected_account") as Account
        assertEquals("ACC-0001", account.id)
    }

    @Test
    fun backClosesWithoutAnAccount() {
        val activity = open()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).resultIntent)
    }
}
