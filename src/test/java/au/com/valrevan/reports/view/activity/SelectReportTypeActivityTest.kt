package au.com.valrevan.reports.view.activity

import app.intents2.IntentNavigator
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import reports.ReportType

/**
 * The report types screen, opened with the navigator's intent for a transaction account, is
 * injected through SelectReportTypeComponent and lists the account's reports (tax, interest,
 * proof of balance); choosing the tax report opens GenerateReportActivity for it and the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SelectReportTypeActivityTest {

    @Test
    fun listsTheAccountsReportsAndOpensTheChosenOne() {
        val account = Account(id = "ACC-0001", token = "TOKEN-0001", product = Product(productType = "transaction"))
        val intent = IntentNavigator().openSelectReportType(account)

        val activity = Robolectric.buildActivity(SelectReportTypeActivity::class.java, intent).setup().get()
        var reports = emptyList<BaseBottomSheetItem>()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            reports = activity.getSmootherImpl().items.filterIsInstance<BaseBottomSheetItem>()
            if (reports.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(listOf(4, 3, 2), reports.map { it.item.id }.take(3))

        activity.presenter.openReport(4)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(GenerateReportActivity::class.java.name, next.component?.className)
        assertEquals(4L, (next.getSerializableExtra("reporttype") as ReportType).id)
        assertEquals("ACC-0001", (next.getSerializableExtra("account") as Account).id)
    }
}
