/*
 * Runs ScheduledPaymentViewModel under Robolectric against the services of a real app component
 * rather than fakes. viewModel() first puts that component into a logged-in state with loaded
 * accounts, and only then builds the view model from it. Each test then loads one scheduled
 * payment by id, and awaitDetails() pumps the main looper until the result settles. The known id
 * must come back with its payment, payee and source account, and the unknown id must end in an
 * error.
 */
package app.scheduledpayment

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util3.Status2
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.security.InvalidParameterException

/**
 * A scheduled payment's details, as its view model loads them from the app component's services
 * (as the payments injector makes it) on the mock environment once the customer has logged in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ScheduledPaymentViewModelOnMockTest {

    /**
     * The order matters: the account, tokens and account list are set up before the constructor,
     * so the services handed to the view model already see a logged-in customer.
     */
    private fun viewModel(): ScheduledPaymentViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // As registration and the PIN login leave it: a saved user account with its MAC, a full
        // access token and a session with time left.
        val account = component.userAccountManager().createAccount(forceDefault = true)
        component.userAccountManager().updateAccountDetails(account.id, "12345678", "Me", "personal")
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // blockingFirst waits for the first emission, so the account list has been fetched before
        // the test goes on.
        component.accountApi().listAccounts(true).blockingFirst()
        return ScheduledPaymentViewModel(
            component.analytics(), component.appSchedulers(), component.paymentManager(),
            component.attachmentRepository(), component.transactionRepositoryImpl(),
            component.accountApi(), component.payeeRepository(), component.userService(),
            component.timeProvider(), component.featureFlags()
        )
    }

    /**
     * Polls for up to 10,000 ms and leaves as soon as the status is neither null nor LOADING. On
     * timeout it returns quietly, and the test's own checks then fail. Idling the main looper runs
     * the work posted to it, and the short sleep gives background threads time to finish.
     */
    private fun ScheduledPaymentViewModel.awaitDetails() {
        val deadline = System.currentTimeMillis() + 10_000
        while (paymentDetails.value?.status.let { it == null || it == Status2.LOADING } &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aScheduledBillPaymentShowsItsBillerAndAccount() {
        val viewModel = viewModel()

        viewModel.loadScheduledPayment("SCHED-0002")
        viewModel.awaitDetails()

        val details = viewModel.paymentDetails.value!!.data!!
        assertEquals("Water bill", details.scheduledPayment?.description)
        assertEquals("23796", details.payee?.billerCode)
        assertEquals("ACC-0001", details.fromAccount?.id)
    }

    @Test
    fun aPaymentThatIsNotScheduledIsAnError() {
        val viewModel = viewModel()

        viewModel.loadScheduledPayment("SCHED-9999")
        viewModel.awaitDetails()

        assertEquals(Status2.ERROR, viewModel.paymentDetails.value!!.status)
        // Comparing javaClass demands exactly InvalidParameterException, so a subclass would not
        // match.
        assertEquals(InvalidParameterException::class.java, viewModel.paymentDetails.value!!.error!!.javaClass)
    }
}
