package au.com.valrevan.banking.payeesandbillers.view.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.feature.flags.BpayFragment
import app.feature.flags.PayIdFragment
import app.feature.flags.PayeeDetailsFragment
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.applyPhoneSystemBars
import au.com.valrevan.clickStickyButton
import au.com.valrevan.composeTexts
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payee.model.SearchPayIdPayeeDto
import java.time.Duration
import mqui.compose.InputState
import mqui.customview.MqButton
import mqui.customview.MqInputTextField
import mqui.customview.MqStickyButton
import mqui.unapproved.customview.MqAlert
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payees.fragment.PayeeEditFragment
import payees.fragment.PayeeListFragment

/**
 * The payees and billers screen as the app opens it (IntentNavigator.openPayees), injected through
 * DaggerPaymentsInjector's builder, on the mock environment once the customer has logged in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PayeesAndBillersActivityTest {

    @Before
    fun logIn() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        // Robolectric creates no content provider, so Picasso's own start-up never runs.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(app).build()) }
        val component = app.createAppComponent()
        val account = component.userAccountManager().createAccount(forceDefault = true)
        component.userAccountManager().updateAccountDetails(account.id, "12345678", "Me", "personal")
        component.sessionManager().refreshTokens("refresh", "access", "login")
        component.accountApi().listAccounts(true).blockingFirst()
    }

    @Test
    fun theCustomersPayeesAndBillersAreListed() {
        val activity = Robolectric.buildActivity(PayeesAndBillersActivity::class.java, IntentNavigator().openPayees(markToolTipAsShown = true))
            .setup().get()

        val shown = { visibleTexts(activity) + composeTexts(activity) }
        idleMainLooperUntil { shown().containsAll(listOf("Jordan Smith", "City Water")) }
        assertTrue(shown().toString(), shown().containsAll(listOf("Jordan Smith", "062-000  |  11112222", "City Water")))
    }

    /** Opens the list of payees and billers as the app does, once it shows the mock's payees. */
    private fun openList(): PayeesAndBillersActivity {
        val activity = Robolectric.buildActivity(PayeesAndBillersActivity::class.java, IntentNavigator().openPayees(markToolTipAsShown = true))
            .setup().get()
        idleMainLooperUntil { "Jordan Smith" in visibleTexts(activity) }
        return activity
    }

    /** Opens the list as the app does and taps Jordan Smith's row, which opens the payee's edit form. */
    private fun openJordanSmith(): PayeesAndBillersActivity {
        val activity = openList()

        val name = activity.window.decorView.findViewsWith { it is TextView && it.text.toString() == "Jordan Smith" }.first()
        generateSequence(name) { it.parent as? View }.first { it.id == R.id.layoutPayee }.performClick()
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is PayeeEditFragment && it.view != null } }
        return activity
    }

    @Test
    fun tappingAPayeeOpensItsEditForm() {
        val activity = openJordanSmith()
        assertTrue(activity.supportFragmentManager.fragments.toString(), activity.supportFragmentManager.fragments.last() is PayeeEditFragment)
        // The form shows the payee it edits.
        val form = {
            activity.supportFragmentManager.fragments.filterIsInstance<PayeeEditFragment>().single().requireView()
                .findViewsWith { it is TextView }.map { (it as TextView).text.toString() }
        }
        idleMainLooperUntil { "Jordan Smith" in form() }
        assertTrue(form().toString(), form().containsAll(listOf("Jordan Smith", "Save payee", "Delete")))
    }

    @Test
    fun deletingAPayeeIsConfirmedAndGoesBackToTheList() {
        val activity = openJordanSmith()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<PayeeEditFragment>().single()
        idleMainLooperUntil { form.requireView().findViewsWith { it.id == R.id.deletePayee && it.isShown }.isNotEmpty() }
        form.requireView().findViewsWith { it.id == R.id.deletePayee && it.isShown }.first().performClick()

        // The confirmation sheet is the app's bottom sheet, a dialog of its own.
        val sheet = { (activity.supportFragmentManager.findFragmentByTag("bottomSheet") as? DialogFragment)?.dialog?.window?.decorView }
        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("bottomSheet") != null }
        applyPhoneSystemBars((activity.supportFragmentManager.findFragmentByTag("bottomSheet") as DialogFragment).requireView())
        idleMainLooperUntil { sheet()?.findViewById<View>(R.id.delete) != null }
        val delete = sheet()!!.findViewById<MqButton>(R.id.delete)
        (MqButton::class.java.getDeclaredField("clickListener").apply { isAccessible = true }.get(delete) as View.OnClickListener).onClick(delete)

        idleMainLooperUntil { activity.supportFragmentManager.fragments.none { it is PayeeEditFragment } }
        assertTrue(activity.supportFragmentManager.fragments.toString(), activity.supportFragmentManager.fragments.none { it is PayeeEditFragment })
    }

    /**
     * Opens the list as the app does, taps its add button, which opens the new payee form, and picks the form's
     * [tab] tab; returns the form and the tab's page once it is resumed.
     */
    private inline fun <reified T : Fragment> openNewPayeeTab(tab: String): Pair<PayeesAndBillersActivity, T> {
        val activity = openList()
        activity.findViewById<View>(R.id.payee_selector_add).performClick()
        val form = { activity.supportFragmentManager.fragments.filterIsInstance<PayeeEditFragment>().singleOrNull()?.takeIf { it.view != null } }
        // The form's tabs follow the payment types the customer may add.
        val tabs = { form()?.requireView()?.findViewsWith { it is TabLayout }?.firstOrNull() as TabLayout? }
        val tabTitles = { tabs()?.let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString().trim() } }.orEmpty() }
        frames { tab in tabTitles() }
        assertTrue("tabs: ${tabTitles()}", tab in tabTitles())
        tabs()!!.getTabAt(tabTitles().indexOf(tab))!!.view.performClick()
        val page = { form()!!.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null && it.lifecycle.currentState == Lifecycle.State.RESUMED } }
        frames { page() != null }
        assertTrue(form()!!.childFragmentManager.fragments.toString(), page() != null)
        return activity to page()!!
    }

    /**
     * Waits as idleMainLooperUntil does, letting frames run too (the form's pager lays out its pages on a frame),
     * for up to 30 s: the class's first test also loads the sandbox's classes while it waits.
     */
    private fun frames(done: () -> Boolean) = idleMainLooperUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /**
     * Enters the BSB and leaves the field, which looks the branch up and shows it in the field, as it does for a
     * customer before they tap Use (a branch shown after the lookup changes the field and hides the lookup's card).
     * The lookup asks for the BSB entered; the field then shows the branch the bank found (the mock's answer).
     */
    private fun enterTheBsbAndLeaveIt(payee: PayeeDetailsFragment) {
        holdMockCall("ChannelApi/getBsb")
        val bsb = payee.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldBsb)
        bsb.setInputText("083170")
        @Suppress("UNCHECKED_CAST")
        (MqInputTextField::class.java.getDeclaredField("focusChangeCallback").apply { isAccessible = true }.get(bsb) as (Boolean) -> Unit)(false)
        assertEquals(listOf("083170"), heldMockCallArguments("ChannelApi/getBsb"))
        frames { bsb.getInputText() == "062-000 (VRB)" }
        assertEquals("062-000 (VRB)", bsb.getInputText())
    }

    /** The form's Use button, as its listener hears it. */
    private fun tapUse(activity: PayeesAndBillersActivity) = clickStickyButton(
        activity.supportFragmentManager.fragments.filterIsInstance<PayeeEditFragment>().single().requireView().findViewById<MqStickyButton>(R.id.useStickyButton))

    private fun backAtTheList(activity: PayeesAndBillersActivity): Boolean =
        activity.supportFragmentManager.fragments.none { it is PayeeEditFragment } &&
            activity.supportFragmentManager.fragments.lastOrNull() is PayeeListFragment

    @Test
    fun aPayIdIsLookedUpAndAddedAsAPayee() {
        holdMockCall("ChannelApi/searchPayIdPayees")
        val (activity, payId) = openNewPayeeTab<PayIdFragment>("PayID")
        payId.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldPayId).setInputText("0498 765 432")

        // The first tap looks the PayID entered up and shows whose the bank says it is (the mock's answer); the second adds it.
        tapUse(activity)
        assertEquals("0498 765 432", heldMockCallArguments("ChannelApi/searchPayIdPayees").filterIsInstance<SearchPayIdPayeeDto>().single().payId)
        val name = { payId.requireView().findViewById<TextView>(R.id.labelFirst).text.toString() }
        frames { name() == "Taylor Green" }
        assertEquals("Taylor Green", name())
        tapUse(activity)

        frames { backAtTheList(activity) }
        assertTrue(activity.supportFragmentManager.fragments.toString(), backAtTheList(activity))
    }

    @Test
    fun aBillerIsLookedUpByItsCodeAndAdded() {
        holdMockCall("ChannelApi/getBiller")
        val (activity, biller) = openNewPayeeTab<BpayFragment>("Biller")
        biller.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldBillerCode).setInputText("93015")
        biller.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldCrn).setInputText("1234567")

        tapUse(activity)
        assertEquals(listOf("93015"), heldMockCallArguments("ChannelApi/getBiller"))

        frames { backAtTheList(activity) }
        assertTrue(activity.supportFragmentManager.fragments.toString(), backAtTheList(activity))
    }

    @Test
    fun aBankAccountIsLookedUpAndAddedAsAPayee() {
        holdMockCall("ChannelApi/postNewPayee")
        val (activity, payee) = openNewPayeeTab<PayeeDetailsFragment>("Payee")
        enterTheBsbAndLeaveIt(payee)
        payee.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldAccountNumber).setInputText("24681357")
        payee.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldAccountName).setInputText("Robin Quill")

        // The first tap looks the account up and shows whose it is; the second adds it.
        tapUse(activity)
        val lookup = { payee.requireView().findViewById<View>(R.id.alertCardPayeeLookup).isShown }
        frames { lookup() }
        assertTrue("the lookup's result is not shown", lookup())
        tapUse(activity)

        // The payee sent is the account entered, at the branch found; the list then shows the payee the bank saved (the mock's answer).
        val sent = heldMockCallArguments("ChannelApi/postNewPayee").filterIsInstance<PayeeDto>().single()
        assertEquals(listOf("062000", "24681357", "Robin Quill"), listOf(sent.bsb, sent.accountNumber, sent.accountName))
        frames { backAtTheList(activity) }
        assertTrue(activity.supportFragmentManager.fragments.toString(), backAtTheList(activity))
        frames { "Alex Brown" in visibleTexts(activity) }
        assertTrue(visibleTexts(activity).toString(), "Alex Brown" in visibleTexts(activity))
    }

    @Test
    fun aLookupThatFailsSaysTheAccountCouldNotBeChecked() {
        // As a tester does with the mock environment's request selector: the lookup (lookupPayee) fails.
        answerMockCallWith("ChannelApi/lookupPayee" to "error_500_lookup_unavailable.json")
        val (activity, payee) = openNewPayeeTab<PayeeDetailsFragment>("Payee")
        enterTheBsbAndLeaveIt(payee)
        payee.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldAccountNumber).setInputText("24681357")
        payee.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldAccountName).setInputText("Robin Quill")

        tapUse(activity)
        val lookup = { payee.requireView().findViewById<MqAlert>(R.id.alertCardPayeeLookup) }
        frames { lookup().isShown }
        assertTrue("the lookup's failure is not shown", lookup().isShown)
        assertEquals(activity.getString(R.string.lookupUnavailableTitle), lookup().heading)
        assertTrue(activity.supportFragmentManager.fragments.last() is PayeeEditFragment)
    }

    @Test
    fun editingAPayeesAccountNameSavesIt() {
        val activity = openJordanSmith()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<PayeeEditFragment>().single()
        val details = { form.childFragmentManager.fragments.filterIsInstance<PayeeDetailsFragment>().firstOrNull { it.view != null && it.lifecycle.currentState == Lifecycle.State.RESUMED } }
        val name = { details()?.requireView()?.findViewById<MqInputTextField>(R.id.inputTextFieldAccountName) }
        frames { name()?.getInputText() == "Jordan Smith" }
        name()!!.setInputText("Jordan Smyth")

        // Changed bank details are looked up before they are saved.
        tapUse(activity)
        val lookup = { details()!!.requireView().findViewById<View>(R.id.alertCardPayeeLookup).isShown }
        frames { lookup() }
        assertTrue("the lookup's result is not shown", lookup())
        tapUse(activity)

        // Only a saved update goes back to the list; a failed one keeps the form with its error.
        frames { backAtTheList(activity) }
        assertTrue(activity.supportFragmentManager.fragments.toString(), backAtTheList(activity))
    }

    @Test
    fun aBankAccountWithoutItsNameIsNotLookedUp() {
        val (activity, payee) = openNewPayeeTab<PayeeDetailsFragment>("Payee")
        payee.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldBsb).setInputText("083170")
        payee.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldAccountNumber).setInputText("24681357")
        tapUse(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val name = payee.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldAccountName)
        assertEquals(InputState.ERROR, name.inputState)
        assertEquals(activity.getString(R.string.payee_your_name_empty_error_message), name.getHelpTextLabel())
        assertTrue("looked up", !payee.requireView().findViewById<View>(R.id.alertCardPayeeLookup).isShown)
        assertTrue(activity.supportFragmentManager.fragments.last() is PayeeEditFragment)
    }

    @Test
    fun anEmptyPayIdIsNotLookedUp() {
        val (activity, payId) = openNewPayeeTab<PayIdFragment>("PayID")
        tapUse(activity)

        val field = payId.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldPayId)
        assertEquals(InputState.ERROR, field.inputState)
        assertEquals(activity.getString(R.string.payIdEmpty), field.getHelpTextLabel())
        assertTrue(activity.supportFragmentManager.fragments.last() is PayeeEditFragment)
    }

    @Test
    fun aBillerWithoutAReferenceIsNotAdded() {
        val (activity, biller) = openNewPayeeTab<BpayFragment>("Biller")
        biller.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldBillerCode).setInputText("93015")
        tapUse(activity)

        val crn = biller.requireView().findViewById<MqInputTextField>(R.id.inputTextFieldCrn)
        assertEquals(InputState.ERROR, crn.inputState)
        assertEquals(activity.getString(R.string.crnRequired), crn.getHelpTextLabel())
        assertTrue(activity.supportFragmentManager.fragments.last() is PayeeEditFragment)
    }

    private fun View.findViewsWith(match: (View) -> Boolean): List<View> {
        val found = mutableListOf<View>()
        fun walk(view: View) {
            if (match(view)) found += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(this)
        return found
    }
}
