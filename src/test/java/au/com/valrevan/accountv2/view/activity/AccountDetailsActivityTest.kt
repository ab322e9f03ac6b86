package au.com.valrevan.accountv2.view.activity

import androidx.recyclerview.widget.RecyclerView
import app.intents2.IntentNavigator
import au.com.valrevan.R
import au.com.valrevan.repository.accounts.model.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The screen opens from the navigator's account intent, is injected through its component and shows the account. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsActivityTest {

    @Test
    fun accountIntentShowsTheAccountAndItsList() {
        val intent = IntentNavigator().openAccountDetails(Account(id = "acc-1", nickname = "Everyday"))

        val activity = Robolectric.buildActivity(AccountDetailsActivity::class.java, intent).setup().get()

        assertEquals("Everyday", activity.getToolbar()?.title.toString())
        assertEquals("acc-1", activity.account.id)
        assertNotNull(activity.findViewById<RecyclerView>(R.id.account_details_list).adapter)
        assertNotNull(activity.bankingAppNavigator.openAccountInfo(activity.account).component)
    }
}
