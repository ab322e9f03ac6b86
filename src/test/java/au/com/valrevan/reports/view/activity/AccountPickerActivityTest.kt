package au.com.valrevan.reports.view.activity

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.ui.Accounts.adapter.summary.transformer.QuickAccountSelectableItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The report account picker, opened with its own intent for the tax report and one chosen
 * account, is injected through AccountPickerComponent and lists the customer's accounts from the
 * mock environment; ticking the second one and pressing done hands both back as the result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AccountPickerActivityTest {

    @Test
    fun listsTheAccountsAndHandsBackTheChosenOnes() {
        val chosen = Account(id = "ACC-0001", product = Product(productType = "transaction"))
        val intent = AccountPickerActivity.newIntent(ApplicationProvider.getApplicationContext(), listOf(chosen), 4L)

        val activity = Robolectric.buildActivity(AccountPickerActivity::class.java, intent).setup().get()
        var rows = emptyList<QuickAccountSelectableItem>()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            rows = activity.getSmootherImpl().items.filterIsInstance<QuickAccountSelectableItem>()
            if (rows.size >= 2) break
            Thread.sleep(20)
        }
        val ids = rows.map { (it.item as Account).id }
        assertEquals(2, ids.size)

        activity.presenter.onReportClicked(activity.getSmootherImpl().items.indexOf(rows[1]))
        ShadowLooper.idleMainLooper()
        activity.presenter.refreshReports()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        @Suppress("UNCHECKED_CAST")
        val handedBack = result.resultIntent.getSerializableExtra("accounts") as ArrayList<Account>
        assertEquals(ids, handedBack.map { it.id })
    }
}
