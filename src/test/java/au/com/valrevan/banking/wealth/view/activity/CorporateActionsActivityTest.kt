/*
 * Builds the intent with CorporateActionsActivity.newIntent for a minimal account and takes the
 * activity through setup. It then checks the injected presenter's type, the toolbar title from the
 * string resource, and that the list already has an adapter once setup returns.
 */
package au.com.valrevan.banking.wealth.view.activity

import app.wealth.presenter.CorporateActionsPresenter
import au.com.valrevan.R
import au.com.valrevan.repository.accounts.model.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The screen opens from its own intent, is injected through its component and its presenter titles it. */
@RunWith(RobolectricTestRunner::class)
class CorporateActionsActivityTest {

    @Test
    fun accountIntentInjectsThePresenterWhichTitlesTheScreen() {
        val context = RuntimeEnvironment.getApplication()
        val intent = CorporateActionsActivity.newIntent(context, Account(id = "acc-1", nickname = "Invest"))

        val activity = Robolectric.buildActivity(CorporateActionsActivity::class.java, intent).setup().get()

        assertTrue(activity.corporateActionsPresenter is CorporateActionsPresenter)
        // A missing toolbar makes the actual value the text null, which fails the comparison.
        assertEquals(context.getString(R.string.corporate_actions_title), activity.getToolbar()?.title.toString())
        assertNotNull(activity.recyclerView.adapter)
    }
}
