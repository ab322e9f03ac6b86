/*
 * Checks that the reminder view shows a tile only for a true flag and treats null like false. It
 * also checks that a later false hides a tile an earlier true showed. JUnit makes a new test
 * instance, and so a new view, for each test, so the second test shows the tile itself before
 * hiding it.
 */
package au.com.valrevan.accountclosure.widgets

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import binding.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MBankingApplication, which the manifest names, comes into the build with the core.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionAndOffsetAccountClosureReminderViewTest {
    private val view = TransactionAndOffsetAccountClosureReminderView(ApplicationProvider.getApplicationContext())

    private fun visibilityOf(id: Int) = view.findViewById<View>(id)!!.visibility

    @Test
    fun onlyATrueFlagShowsATile() {
        view.setupTransactionAndOffsetAccountClosureReminderTileMarketplace(true)
        view.setupTransactionAndOffsetAccountClosureReminderTilePayId(null)
        view.setupOffsetClosureReminderInterestBenefitTile(true)

        assertEquals(View.VISIBLE, visibilityOf(R.id.reminder_marketplace))
        assertEquals(View.GONE, visibilityOf(R.id.reminder_payid))
        // The interest benefit setter controls the tile with this id.
        assertEquals(View.VISIBLE, visibilityOf(R.id.offset_reminder_direct_debit))
    }

    @Test
    fun falseHidesATileShownBefore() {
        view.setupTransactionAndOffsetAccountClosureReminderTilePayId(true)
        // The second call on the same tile must reverse the first, so the setter has to set
        // visibility for false as well as for true.
        view.setupTransactionAndOffsetAccountClosureReminderTilePayId(false)
        view.setupOffsetClosureReminderInterestBenefitTile(false)

        assertEquals(View.GONE, visibilityOf(R.id.reminder_payid))
        assertEquals(View.GONE, visibilityOf(R.id.offset_reminder_direct_debit))
    }
}
