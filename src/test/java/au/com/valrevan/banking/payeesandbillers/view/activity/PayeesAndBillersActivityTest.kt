package au.com.valrevan.banking.payeesandbillers.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.applyPhoneSystemBars
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import com.squareup.picasso.Picasso
import mqui.customview.MqButton
import org.junit.Assert.assertTrue
import payees.fragment.PayeeEditFragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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

    /** Opens the list as the app does and taps Jordan Smith's row, which opens the payee's edit form. */
    private fun openJordanSmith(): PayeesAndBillersActivity {
        val activity = Robolectric.buildActivity(PayeesAndBillersActivity::class.java, IntentNavigator().openPayees(markToolTipAsShown = true))
            .setup().get()
        idleMainLooperUntil { "Jordan Smith" in visibleTexts(activity) }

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
