package app.creditcard.repayment2

import android.os.Bundle
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.feature.flags.BpayFragment
import app.feature.flags.PayeeDetailsFragment
import app.payee2.PayeeBillerPresenter
import app.payee2.PayeePresenter
import app.resources5.ResourceIds
import app.util3.getAppComponent
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.clickStickyButton
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.view.ActivityFieldInjector
import au.com.valrevan.view.BaseActivity
import com.valrevan.service.api.payee.model.LookupPayeeRequestDto
import mqui.compose.InputState
import mqui.customview.MqInputTextField
import mqui.unapproved.customview.MqAlert
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.ui.PaymentTypeAdapter

/**
 * The payee editor as the payment flow opens it for a new payee (PayeeEditorFragment.newInstance()),
 * on the mock environment once the customer has logged in: its tabs hold the payee forms, injected
 * from the app component; the payee form looks up the typed account, and the payee and biller forms refuse empty fields.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PayeeEditorFragmentTest {

    /** Hosts the editor as the payment flow's activity does, with BaseActivity's fields from the app component. */
    class Host : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            val component = getAppComponent()
            ActivityFieldInjector.injectRouter(this, component.router())
            ActivityFieldInjector.injectPreferences(this, component.preferences())
            ActivityFieldInjector.injectFeatureFlags(this, component.analytics())
            ActivityFieldInjector.injectNavigator(this, component.navigator())
            ActivityFieldInjector.injectAnalytics(this, component.tracker())
            ActivityFieldInjector.injectSettings(this, component.settings())
            ActivityFieldInjector.injectLogger(this, component.logger())
            ActivityFieldInjector.injectImageLoader(this, component.imageLoader())
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var editor: PayeeEditorFragment

    private fun openNewPayeeForm(): Pair<Host, PayeeDetailsFragment> {
        val component = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        editor = PayeeEditorFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()

        val pager = editor.requireView().findViewById<ViewPager2>(R.id.viewpager)
        idleMainLooperUntil { editor.childFragmentManager.fragments.any { it is PayeeDetailsFragment && it.view != null } }
        val adapter = pager.adapter as PaymentTypeAdapter
        assertEquals(PaymentTypeAdapter.PaymentTypeLabel.PAYEE.title, adapter.getTitle(0))
        assertEquals(PaymentTypeAdapter.PaymentTypeLabel.BPAY.title, adapter.getTitle(1))
        val form = editor.childFragmentManager.fragments.filterIsInstance<PayeeDetailsFragment>().single()
        assertTrue(form.presenter is PayeePresenter)
        return host to form
    }

    /** Types [text] into a form field, as its text listener hears it. */
    private fun type(form: PayeeDetailsFragment, fieldId: Int, text: String) {
        val field = form.requireView().findViewById<MqInputTextField>(fieldId)
        @Suppress("UNCHECKED_CAST")
        val listener = MqInputTextField::class.java.getDeclaredField("onTextValueChangedListener")
            .apply { isAccessible = true }.get(field) as (String) -> Unit
        listener(text)
    }

    @Test
    fun newPayeeIsLookedUp() {
        holdMockCall("ChannelApi/lookupPayee")
        val (host, form) = openNewPayeeForm()
        type(form, R.id.inputTextFieldBsb, "083170")
        type(form, R.id.inputTextFieldAccountNumber, "24681357")
        type(form, R.id.inputTextFieldAccountName, "Robin Quill")

        clickStickyButton(host, host.getString(R.string.common_use_button))
        val sent = heldMockCallArguments("ChannelApi/lookupPayee").filterIsInstance<LookupPayeeRequestDto>().single()
        assertEquals(listOf("083170", "24681357", "Robin Quill"), listOf(sent.bsb, sent.accountNumber, sent.payeeName))

        // The lookup asks about the account typed; the mock's answer matches it to its name, which the form shows on its lookup card.
        val card = form.requireView().findViewById<MqAlert>(R.id.alertCardPayeeLookup)
        idleMainLooperUntil { card.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, card.visibility)
        assertTrue(card.getTextCharSequence().toString(), card.getTextCharSequence().contains("Alex Brown"))
    }

    @Test
    fun newPayeeFormRefusesEmptyFields() {
        val (host, form) = openNewPayeeForm()

        // Nothing typed: the presenter's own checks refuse the empty account number and BSB.
        clickStickyButton(host, host.getString(R.string.common_use_button))
        val errors = listOf(R.id.inputTextFieldBsb, R.id.inputTextFieldAccountNumber, R.id.inputTextFieldAccountName)
            .map { form.requireView().findViewById<MqInputTextField>(it) }
            .filter { it.inputState == InputState.ERROR }
            .map { it.getHelpTextLabel() }
        assertEquals(listOf(host.getString(R.string.payee_enter_bsb), host.getString(R.string.payee_enter_your_pay_id_error)), errors)
    }

    @Test
    fun newBillerFormRefusesEmptyFields() {
        val (host, _) = openNewPayeeForm()
        editor.requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        idleMainLooperUntil { editor.childFragmentManager.fragments.any { it is BpayFragment && it.isResumed } }
        val form = editor.childFragmentManager.fragments.filterIsInstance<BpayFragment>().single()
        assertTrue(form.presenter is PayeeBillerPresenter)

        // Nothing typed: the biller presenter's own checks refuse the empty biller code and reference.
        clickStickyButton(host, host.getString(R.string.common_use_button))
        val errors = listOf(R.id.inputTextFieldBillerCode, R.id.inputTextFieldCrn)
            .map { form.requireView().findViewById<MqInputTextField>(it) }
            .filter { it.inputState == InputState.ERROR }
            .map { it.getHelpTextLabel() }
        assertEquals(listOf(host.getString(ResourceIds.billerCodeRequired), host.getString(ResourceIds.crnRequired)), errors)
    }
}
