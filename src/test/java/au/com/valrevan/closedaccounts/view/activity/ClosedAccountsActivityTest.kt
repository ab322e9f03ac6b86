/*
 * Opens the closed accounts activity through the intent that IntentNavigator builds, then reads
 * the view model from a ViewModelProvider scoped to that activity. With the default factory, that
 * provider returns the instance the activity holds for the same class. One test waits for loading
 * to end with accounts and checks their names in order. The other makes the accounts request
 * answer with a network error and checks that loading stops with an empty list.
 */
package au.com.valrevan.closedaccounts.view.activity

import androidx.lifecycle.ViewModelProvider
import app.closedaccounts.ClosedAccountsViewModel
import app.intents2.IntentNavigator
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The closed accounts screen, opened from the menu's IntentNavigator.openClosedAccounts, lists the customer's closed accounts, newest closure first. */
@RunWith(RobolectricTestRunner::class)
class ClosedAccountsActivityTest {

    @Test
    fun listsTheClosedAccounts() {
        val intent = IntentNavigator().openClosedAccounts()

        val activity = Robolectric.buildActivity(ClosedAccountsActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[ClosedAccountsViewModel::class.java]
        // Waiting on loading alone could stop before the accounts are set; requiring a non-empty
        // list makes the test wait for the result itself.
        idleMainLooperUntil { !viewModel.loading.value && viewModel.accounts.isNotEmpty() }

        // Names are compared as an ordered list, so the sort order is checked as well as the
        // content.
        assertEquals(listOf("Holiday Saver", "Platinum Card"), viewModel.accounts.map { it.accountName })
    }

    @Test
    fun aFailedClosedAccountsRequestEndsTheLoadingWithAnEmptyList() {
        // Set before the activity is built, so the screen's request for this call gets the error
        // answer.
        answerMockCallWith("ChannelApi/getAccountsWithLimitedSummary" to "Error network")
        val intent = IntentNavigator().openClosedAccounts()

        val activity = Robolectric.buildActivity(ClosedAccountsActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[ClosedAccountsViewModel::class.java]
        // Only loading is waited on here, because on failure the list is expected to stay empty.
        idleMainLooperUntil { !viewModel.loading.value }

        // The failure is handled on the screen: the spinner stops and no account is listed.
        assertEquals(false, viewModel.loading.value)
        assertTrue(viewModel.accounts.isEmpty())
    }
}
