/*
 * Runs the account details screen end to end against the mock environment. A default user account
 * is stored, the session gets tokens, the account is fetched from the account API, and the screen
 * starts from the navigator's intent for it. The test waits for the balance, two transactions and
 * the list's end row. It then checks that the screen kept the account it was given and that the
 * list has an adapter.
 */
package au.com.valrevan.accountv2.view.activity

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The screen opens from the navigator's account intent with a mock account; its presenter
 * (AccountDetailsPresenter2, from the component's AccountComponentFactory) shows the account's
 * balance and its transactions, and on a taller screen the list lays out its end row too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AccountDetailsActivityTest {

    /**
     * A height of 1200dp lets the RecyclerView, which only binds rows that fit its height, reach
     * the end row.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    fun accountIntentShowsTheAccountsBalanceAndTransactions() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678",
            alias = null,
            isDefaultMacUserAccount = true,
            activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(MBankingMacUserAccount.ChannelProfile(UserBusinessChannel.PB, fullName = "Alex Citizen"))
        )
        val component = app.createAppComponent()
        // Setting tokens lets the account call below run as a logged-in session.
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // blockingFirst waits for the first list emitted; first throws if that list has no account
        // with this id.
        val account = component.accountApi().listAccounts(true).blockingFirst().accountList.first { it.id == "ACC-0001" }

        val activity = Robolectric.buildActivity(AccountDetailsActivity::class.java,
            component.intentNavigator().openAccountDetails(account)).setup().get()

        idleMainLooperUntil { visibleTexts(activity).containsAll(listOf("$1,234.56", "Corner Grocer", "Salary", "No more transactions")) }
        // The screen reads the account from the intent, so its id must match the one passed to
        // openAccountDetails.
        assertEquals("ACC-0001", activity.account.id)
        assertTrue(visibleTexts(activity).containsAll(listOf("$1,234.56", "Corner Grocer", "Salary", "No more transactions")))
        assertNotNull(activity.findViewById<RecyclerView>(R.id.account_details_list).adapter)
    }
}
