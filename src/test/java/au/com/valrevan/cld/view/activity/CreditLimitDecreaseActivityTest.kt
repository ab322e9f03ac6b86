package au.com.valrevan.cld.view.activity

import android.app.Application
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources5.ViewIds
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.widget.MBErrorStatusView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The screen injects its presenter through its component, then shows the limit list or, on a payment plan, the error. */
@RunWith(RobolectricTestRunner::class)
class CreditLimitDecreaseActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun accountWithoutPaymentPlanShowsTheLimitList() {
        val intent = CreditLimitDecreaseActivity.createIntent(app, Account(id = "card-account"))

        val activity = Robolectric.buildActivity(CreditLimitDecreaseActivity::class.java, intent).create().get()

        assertNotNull(activity.findViewById<RecyclerView>(ViewIds.recycler_view).adapter)
        assertNotNull(activity.presenter)
    }

    @Test
    fun accountOnPaymentPlanShowsTheErrorInstead() {
        val account = Account(id = "card-account", blockReclassCode = "FP ")
        val intent = CreditLimitDecreaseActivity.createIntent(app, account)

        val activity = Robolectric.buildActivity(CreditLimitDecreaseActivity::class.java, intent).create().get()

        assertNull(activity.findViewById<RecyclerView>(ViewIds.recycler_view))
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is MBErrorStatusView)
    }
}
