/*
 * Stores one MAC user account in the repository and resets the app component. It then saves two
 * device user accounts, the first as default, and opens the manage screen. It waits for the list,
 * checks both accounts and the add row are shown, and taps the second account. Then it checks that
 * the MAC login was started, that the tapped account became the default and that the screen
 * finishes. row and rowTexts locate a list row by any text it contains.
 */
package au.com.valrevan.useraccount

import android.view.View
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.authentication.view.activity.ValrevanLoginWithMacActivity
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount.ChannelProfile
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The user accounts kept on the device, opened as the menu drawer's "Manage user accounts" row opens it
 * (MacManageAccountsActivity.createIntent) for a customer logged in under OAuth v3: two customer numbers that logins
 * before OAuth v3 saved on the device, the first the default.
 */
@RunWith(RobolectricTestRunner::class)
class MacManageAccountsActivityTest {

    @Test
    fun listsTheSavedAccountsAndTheOnePickedBecomesTheDefaultForTheLogin() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        // The repository entry has mac "12345678", is the default, and has one PB channel profile
        // nicknamed "Alex".
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678", alias = null, isDefaultMacUserAccount = true, activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(ChannelProfile(UserBusinessChannel.PB, nickName = "Alex")),
        )
        // The reset comes after the repository entry is stored, and the later calls to
        // createAppComponent are used for the user accounts and for the default check.
        app.resetAppComponent()
        val accounts = app.createAppComponent().userAccountManager()
        // forceDefault = true makes "24681357" the default. The second account is created without
        // it.
        accounts.updateAccountDetails(accounts.createAccount(forceDefault = true).id, "24681357", "Household", "PB")
        accounts.updateAccountDetails(accounts.createAccount().id, "97531086", "Club", "PB")

        val activity = Robolectric.buildActivity(MacManageAccountsActivity::class.java, MacManageAccountsActivity.createIntent(app)).setup().get()
        // Three rows means the two saved accounts plus the "Add new account" row.
        idleMainLooperUntil { activity.recyclerView.childCount == 3 }
        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("24681357", "Household", "97531086", "Club", "Add new account")))

        // row throws NoSuchElementException if no row shows the number, which fails the test.
        row(activity, "97531086").performClick()

        assertEquals(ValrevanLoginWithMacActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The default is read back through the app component, so the choice must have been saved,
        // not just held on the screen.
        assertEquals("97531086", app.createAppComponent().userAccountManager().getDefaultAccount().mac)
        assertTrue(activity.isFinishing)
    }

    /**
     * Only direct children of the list are rows. The first row whose texts include text exactly is
     * returned.
     */
    private fun row(activity: MacManageAccountsActivity, text: String): View =
        (0 until activity.recyclerView.childCount).map { activity.recyclerView.getChildAt(it) }
            .first { text in rowTexts(it) }

    /**
     * Gathers every TextView's text under view, depth first and in child order.
     */
    private fun rowTexts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { rowTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
