/*
 * Builds the app's real component, stores a session, and loads the payees of one customer from the
 * repository. It then picks the first payee whose type is "bpay". From that biller,
 * PayeeEditorFactory makes the presenter, which is attached to a view that records each
 * payment-type restriction it is asked to show. After onAttach and onResume, the test idles the
 * main looper every 20 ms for up to ten seconds until the view has recorded something. It then
 * checks that exactly one restriction was shown, allowing only the biller payment for that biller.
 * Every other view call does nothing. String lookups go to the real application resources.
 */
package app.payment.presenter

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.creditcard.repayment2.PaymentAlertsView
import app.di8.PayeeEditorFactory
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.repository.permissions.model.PaymentTypePermission
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.flow.PaymentNavigator

/**
 * The payee editor's presenter, made by PayeeEditorFactory from the app component's services as the
 * payee editor's injector makes it, on the mock environment once the customer has logged in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PayeeEditorPresenterOnMockTest {

    /** Records what the presenter shows. */
    private class EditorView(private val app: Application) : PaymentAlertsView {
        /**
         * Holds each restriction with its payee, in the order shown.
         */
        val shown = mutableListOf<Pair<PaymentTypePermission, Payee?>>()
        override fun showPaymentTypeRestricted(paymentTypePermission: PaymentTypePermission, payee: Payee?) {
            shown += paymentTypePermission to payee
        }
        /**
         * The other screen changes are ignored. Only the restriction is checked.
         */
        override fun showProgressBar() {}
        override fun showErrorDialog(titleRes: Int, messageRes: Int) {}
        override fun showPaymentForm() {}
        override fun showPaymentDisabled() {}
        override fun showAlertMessage(titleRes: Int, messageRes: String?) {}
        override fun hideAlerts() {}
        /**
         * Quantity strings, strings and string arrays come from the real app resources, so any
         * text the presenter builds resolves normally.
         */
        override fun getQuantityString(res: Int, quantity: Int) = app.resources.getQuantityString(res, quantity)
        override fun getQuantityString(res: Int, quantity: Int, vararg args: Any) = app.resources.getQuantityString(res, quantity, *args)
        override fun getResourceString(res: Int) = app.getString(res)
        override fun getResourceString(res: Int, vararg formArgs: Any) = app.getString(res, *formArgs)
        override fun getStringArray(id: Int): Array<String> = app.resources.getStringArray(id)
        override fun openNextPage(sharedElement: PaymentNavigator.SharedElement?) {}
        override fun openPreviousPage(sharedElement: PaymentNavigator.SharedElement?) {}
        override fun openNewPayeePage(sharedElement: PaymentNavigator.SharedElement?) {}
        override fun openPayeeEditorPage(payee: Payee, sharedElement: PaymentNavigator.SharedElement?, isFromSwipeToEdit: Boolean) {}
        override fun dismissPaymentFlow() {}
        override fun showPaymentDeclined(sharedElement: PaymentNavigator.SharedElement?, analyticsProduct: String?) {}
    }

    @Test
    fun editingASavedBillerOffersOnlyTheBillerForm() {
        // The cast works only when the test application is an MBankingApplication.
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // Stores fixed session tokens so that the repository calls below run as a logged-in
        // customer.
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // Waits for the payee list, then takes the first payee whose type is "bpay". If there is
        // none, first throws NoSuchElementException.
        val biller = component.payeeRepository().getPayees("12345678").blockingGet().getAll()
            .first { it.paymentType == "bpay" }
        // The payee repository fills two of the factory's parameters.
        val presenter = PayeeEditorFactory(biller).create(
            component.mainScheduler(), component.analytics(), component.paymentManager(),
            component.paymentPermissionSource(), component.userService(),
            component.payeeRepository(), component.payeeRepository()
        )
        val view = EditorView(app)

        // The view is attached before onResume, so that anything the presenter shows on resume has
        // a view to go to.
        presenter.onAttach(view)
        presenter.onResume()
        // Results may arrive on the main looper after some delay, so the test keeps idling it
        // until the view records something or ten seconds pass. An empty list then fails the check
        // below.
        val deadline = System.currentTimeMillis() + 10_000
        while (view.shown.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Only the form of the saved payee's own type: the biller form.
        assertEquals(listOf(PaymentTypePermission(canTransferFunds = false, canBpay = true, canPayId = false) to biller), view.shown)
    }
}
