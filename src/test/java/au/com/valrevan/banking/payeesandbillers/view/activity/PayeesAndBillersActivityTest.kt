package au.com.valrevan.banking.payeesandbillers.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import com.squareup.picasso.Picasso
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

    @Test
    fun tappingAPayeeOpensItsEditForm() {
        val activity = Robolectric.buildActivity(PayeesAndBillersActivity::class.java, IntentNavigator().openPayees(markToolTipAsShown = true))
            .setup().get()
        idleMainLooperUntil { "Jordan Smith" in visibleTexts(activity) }

        val name = activity.window.decorView.findViewsWith { it is TextView && it.text.toString() == "Jordan Smith" }.first()
        generateSequence(name) { it.parent as? View }.first { it.id == R.id.layoutPayee }.performClick()
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is PayeeEditFragment && it.view != null } }

        assertTrue(activity.supportFragmentManager.fragments.toString(), activity.supportFragmentManager.fragments.last() is PayeeEditFragment)
        // The form shows the payee it edits.
        val form = {
            activity.supportFragmentManager.fragments.filterIsInstance<PayeeEditFragment>().single().requireView()
                .findViewsWith { it is TextView }.map { (it as TextView).text.toString() }
        }
        idleMainLooperUntil { "Jordan Smith" in form() }
        assertTrue(form().toString(), form().containsAll(listOf("Jordan Smith", "Save payee", "Delete")))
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
