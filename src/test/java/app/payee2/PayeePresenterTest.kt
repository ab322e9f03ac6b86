package app.payee2

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.injection.PayeeFlowFactory
import app.payee.view.PayeeLookupView
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.payee.model.PayeeDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The BSB payee form's presenters, made by PayeeFlowFactory from the app component as the payee
 * forms' component makes them, on the mock environment: adding a payee sends it to the bank and
 * shows the payee the answer holds; an empty BSB is refused before any lookup; an edited payee
 * whose bank details are unchanged needs no new lookup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PayeePresenterTest {

    private val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
    private val component = app.createAppComponent()

    /** The calls the presenter made on its view, by member name, with their arguments. */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /** The form's fields, as PayeeDetailsFragment hands them to the presenter. */
    private val fields = mutableMapOf<String, Gu.a_2<String>>()

    private val view = Proxy.newProxyInstance(
        PayeeLookupView::class.java.classLoader, arrayOf(PayeeLookupView::class.java)
    ) { _, method, args ->
        calls += method.name to (args?.toList() ?: emptyList())
        when {
            method.returnType == Gu.a_2::class.java -> fields.getOrPut(method.name) { Gu.a_2.z1("") }
            method.name == "getResourceString" -> app.getString(args!![0] as Int)
            method.returnType == java.lang.Boolean.TYPE -> false
            method.returnType == Integer.TYPE -> 0
            else -> null
        }
    } as PayeeLookupView

    private fun presenterFor(payee: Payee?): PayeeAccountPresenter =
        PayeeFlowFactory(payee, isPayeesAndBillersFlow = true).createPaymentPayeeFlow(
            component.payeeRepository(), component.paymentManager(), component.scheduler(),
            component.scheduler(), component.payIdErrorHandler(), component.featureFlags(),
            component.analytics(), component.accountApi(), component.userService()
        )

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun addingAPayeeSendsItAndShowsThePayeeTheBankSaved() {
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val presenter = presenterFor(null) as PayeePresenter
        presenter.onAttach(view)

        holdMockCall("ChannelApi/postNewPayee")
        presenter.savePayee("24681357", "Robin Quill", "083170", null, null)
        val sent = heldMockCallArguments("ChannelApi/postNewPayee").filterIsInstance<PayeeDto>().single()
        assertEquals(listOf("083170", "24681357", "Robin Quill"), listOf(sent.bsb, sent.accountNumber, sent.accountName))
        idleUntil { calls.any { it.first == "showEftDetails" } }

        val saved = calls.first { it.first == "showEftDetails" }.second[0] as Payee
        // The payee shown is the bank's answer (postNewPayee's saved one), not the form's.
        assertEquals("PAYEE-0005", saved.id)
        assertEquals("Alex Brown", saved.accountName)
    }

    @Test
    fun anEmptyBsbIsRefusedBeforeAnyLookup() {
        val presenter = presenterFor(null)
        presenter.onAttach(view)
        calls.clear()

        presenter.onContinueClicked()

        val bsbError = calls.first { it.first == "showBsbError" }.second[0]
        assertEquals(app.getString(R.string.payee_enter_your_pay_id_error), bsbError)
        assertFalse(calls.any { it.first == "setLookupVisibility" })
    }

    @Test
    fun anEditedPayeeNeedsANewLookupOnlyWhenItsBankDetailsChange() {
        val payee = Payee().apply {
            id = "PAYEE-0001"; paymentType = "funds_transfer"
            bsb = "062000"; accountNumber = "11112222"; accountName = "Jordan Smith"
        }
        val presenter = presenterFor(payee) as PayeeEditPresenter

        assertTrue(presenter.hasContinuableLookup("062000", "11112222", "Jordan Smith"))
        assertFalse(presenter.hasContinuableLookup("062000", "99998888", "Jordan Smith"))
    }
}
