package app.scheduledpayment

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util3.Status2
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.scheduledpayments.item.ScheduledPaymentRowItem
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The scheduled payments list's view model, made from the app component's services as the payments
 * injector makes it, on the mock environment once the customer has logged in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ScheduledPaymentsViewModelOnMockTest {

    @Test
    fun theCustomersTwoScheduledPaymentsAreListedNextDueFirst() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // The accounts the dashboard has loaded by the time the list opens.
        component.accountApi().listAccounts(true).blockingFirst()
        val viewModel = ScheduledPaymentsViewModel(
            component.analytics(), component.resourceProvider(), component.appSchedulers(),
            component.accountApi(), component.paymentManager(), component.payeeRepository(),
            component.userService(), component.timeProvider(), component.intentNavigator(),
            component.featureFlags(), component.miawRepository()
        )

        viewModel.loadScheduledPayments(false)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.results.value?.status != Status2.SUCCESS && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val rows = viewModel.results.value!!.data!!.filterIsInstance<ScheduledPaymentRowItem>()
        // The deferred water bill (28 December) is due before the monthly rent share (1 January).
        assertEquals(listOf("SCHED-0002", "SCHED-0001"), rows.map { it.item.scheduledPayment?.id })
        assertEquals("ACC-0001", rows.first().item.fromAccount?.id)
    }
}
