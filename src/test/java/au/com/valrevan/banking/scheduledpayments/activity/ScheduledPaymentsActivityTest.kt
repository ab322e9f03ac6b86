/*
 * Robolectric tests drive the scheduled payments activity through its list, details, delete,
 * update and add flows, each starting from the intent that IntentNavigator builds. Each test
 * builds the activity and then waits with idleMainLooperUntil until text or a fragment appears,
 * because loading and fragment changes finish on later main-looper turns. The private helpers read
 * the fragment manager's fragments and walk view trees with findViewsWith, so the checks go by
 * what is shown and by fragment type.
 */
package au.com.valrevan.banking.scheduledpayments.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.injection3.ScheduledPaymentDetailsFragment
import app.injection3.ScheduledPaymentReviewFragment
import app.injection3.ScheduledPaymentSuccessFragment
import app.injection3.ScheduledPaymentUpdateFragment
import app.injection3.ScheduledPaymentsFragment
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.applyPhoneSystemBars
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import com.squareup.picasso.Picasso
import org.junit.Assert.assertTrue
import mqui.customview.MqStickyButton
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The scheduled payments screen as the app opens it (IntentNavigator.openScheduledPayments, from the
 * payments menu and an account's details), injected through DaggerPaymentsInjector, on the mock
 * environment once the customer has logged in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ScheduledPaymentsActivityTest {

    /**
     * Set in logIn before each test; the update test uses it again to fetch the token.
     */
    private lateinit var component: app.di.AppComponent

    /**
     * Runs before every test, so each one starts with a default account, tokens in the session and
     * the account list already requested.
     */
    @Before
    fun logIn() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        // Robolectric creates no content provider, so Picasso's own start-up never runs.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(app).build()) }
        component = app.createAppComponent()
        val account = component.userAccountManager().createAccount(forceDefault = true)
        component.userAccountManager().updateAccountDetails(account.id, "12345678", "Me", "personal")
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // blockingFirst waits for the first emission, so the accounts have loaded before any
        // activity starts.
        component.accountApi().listAccounts(true).blockingFirst()
    }

    @Test
    fun theListShowsTheCustomersScheduledPaymentsAndOpensOne() {
        // setup() takes the activity through create, start, resume and visible, so its first
        // fragment is attached before the wait.
        val activity = Robolectric.buildActivity(ScheduledPaymentsActivity::class.java, IntentNavigator().openScheduledPayments())
            .setup().get()

        idleMainLooperUntil { visibleTexts(activity).containsAll(listOf("Rent share", "Water bill")) }
        val texts = visibleTexts(activity)
        // The assertion repeats the wait's condition, so a failure prints the texts that were
        // actually visible.
        assertTrue(texts.toString(), texts.containsAll(listOf("Rent share", "Water bill")))

        openWaterBill(activity)
        assertTrue(visibleTexts(activity).toString(), detailsShown(activity))
    }

    @Test
    fun anAccountsScheduledPaymentOpensStraightOnItsDetails() {
        val intent = IntentNavigator().openScheduledPayments(scheduledPaymentId = "SCHED-0002")
        val activity = Robolectric.buildActivity(ScheduledPaymentsActivity::class.java, intent).setup().get()

        idleMainLooperUntil { detailsShown(activity) }
        // single() also fails if the list fragment was added beneath the details, so this checks
        // that the id skips the list.
        assertTrue(activity.supportFragmentManager.fragments.single() is ScheduledPaymentDetailsFragment)
        assertTrue(visibleTexts(activity).toString(), detailsShown(activity))
    }

    @Test
    fun deletingAScheduledPaymentConfirmsItAndGoesBackToTheList() {
        val activity = Robolectric.buildActivity(ScheduledPaymentsActivity::class.java, IntentNavigator().openScheduledPayments())
            .setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Water bill") }
        openWaterBill(activity)

        details(activity)!!.findViewById<View>(R.id.spd_delete).performClick()
        // The delete finishes asynchronously, and its toast is the first sign that it has
        // completed.
        idleMainLooperUntil { ShadowToast.getLatestToast() != null }

        // The app's toast is a custom view holding the message.
        val toast = ShadowToast.getLatestToast().view!!.findViewsWith { it is TextView }.map { (it as TextView).text.toString() }
        assertTrue(toast.toString(), "Scheduled payment deleted" in toast)
        // The list counts as back once it is the last fragment, which the details fragment was
        // before the delete.
        idleMainLooperUntil { activity.supportFragmentManager.fragments.lastOrNull() is ScheduledPaymentsFragment }
        assertTrue(activity.supportFragmentManager.fragments.last() is ScheduledPaymentsFragment)
    }

    @Test
    fun changingAScheduledPaymentsAmountIsReviewedAndConfirmed() {
        val activity = Robolectric.buildActivity(ScheduledPaymentsActivity::class.java, IntentNavigator().openScheduledPayments())
            .setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Water bill") }
        openWaterBill(activity)

        details(activity)!!.findViewById<View>(R.id.spd_edit).performClick()
        // The field only matches once it holds the prefilled 85 amount, so typing cannot happen
        // before the form has loaded.
        idleMainLooperUntil { amountField(activity) != null }
        amountField(activity)!!.setText("90.00")
        // single() requires exactly one update fragment, and its own sticky bar is the one tapped.
        clickSticky(activity.supportFragmentManager.fragments.filterIsInstance<ScheduledPaymentUpdateFragment>().single().requireView())
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is ScheduledPaymentReviewFragment && it.view != null } }
        // The review step must show the typed 90.00 before anything is confirmed.
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).any { it.contains("90.00") })

        // The RSA token that the payment screens collect and cache; the update is sent with it.
        component.tokenProvider().fetchToken(activity).blockingGet()
        // Tapped only after the token is cached above, since the update is sent with it.
        clickStickyButton(activity, "Confirm changes")
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { it is ScheduledPaymentSuccessFragment && it.view != null } }
        // The message lists the fragments and the texts, so a failure shows which step the flow
        // stopped on.
        assertTrue(activity.supportFragmentManager.fragments.toString() + visibleTexts(activity), activity.supportFragmentManager.fragments.last() is ScheduledPaymentSuccessFragment)
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).any { it.contains("90.00") })
    }

    @Test
    fun addingAScheduledPaymentOffersBothKinds() {
        val activity = Robolectric.buildActivity(ScheduledPaymentsActivity::class.java, IntentNavigator().openScheduledPayments())
            .setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Water bill") }
        activity.findViewById<View>(R.id.btnNewPayment).performClick()
        // The sheet is a dialog fragment tagged "bottomSheet", so its texts sit in the dialog
        // window and not in the activity's views.
        idleMainLooperUntil { sheetTexts(activity).isNotEmpty() }
        applyPhoneSystemBars((activity.supportFragmentManager.findFragmentByTag("bottomSheet") as androidx.fragment.app.DialogFragment).requireView())
        val rows = listOf("Pay someone later", "Transfer between my accounts later")
        // The first wait only needed some text, so this one waits until both kinds are listed.
        idleMainLooperUntil { sheetTexts(activity).containsAll(rows) }
        assertTrue(sheetTexts(activity).toString(), sheetTexts(activity).containsAll(rows))
    }

    /** The texts of the add sheet (the app's bottom sheet, a dialog of its own). */
    private fun sheetTexts(activity: ScheduledPaymentsActivity): List<String> =
        (activity.supportFragmentManager.findFragmentByTag("bottomSheet") as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView
            ?.findViewsWith { it is TextView && it.isShown }?.map { (it as TextView).text.toString() }.orEmpty()

    /** The update step's amount field, once it shows the water bill's amount. */
    private fun amountField(activity: ScheduledPaymentsActivity): EditText? =
        activity.supportFragmentManager.fragments.filterIsInstance<ScheduledPaymentUpdateFragment>().singleOrNull()?.view
            ?.findViewsWith { it is EditText && it.text.toString().contains("85") }?.firstOrNull() as EditText?

    /** Taps the primary button of the sticky bar under [root], as its click listener hears it. */
    private fun clickSticky(root: View) {
        // Takes the first sticky button in the tree's pre-order walk.
        clickStickyButton(root.findViewsWith { it is MqStickyButton }.first() as MqStickyButton)
    }

    /** Taps the water bill's row in the list, which opens its details. */
    private fun openWaterBill(activity: ScheduledPaymentsActivity) {
        // Only the list fragment's first RecyclerView is searched.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<ScheduledPaymentsFragment>().single()
            .requireView().findViewsWith { it is RecyclerView }.first() as RecyclerView
        // Only the rows currently laid out are children, so the water bill must be one of them, or
        // first throws.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewsWith { v -> v is TextView && v.text.toString() == "Water bill" }.isNotEmpty() }
        row.performClick()
        // Returns only once the details step shows the water bill.
        idleMainLooperUntil { detailsShown(activity) }
    }

    /**
     * Null until the details fragment exists and has its view, and also when more than one is
     * attached.
     */
    private fun details(activity: ScheduledPaymentsActivity): View? =
        activity.supportFragmentManager.fragments.filterIsInstance<ScheduledPaymentDetailsFragment>().singleOrNull()?.view

    /** The details step shows the water bill: its description and amount. */
    private fun detailsShown(activity: ScheduledPaymentsActivity): Boolean {
        val details = details(activity) ?: return false
        // Checks only each view's own visibility flag, not its parents' flags as isShown does in
        // sheetTexts.
        val texts = details.findViewsWith { it is TextView && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }
        // Both must hold, for example "Water bill" plus any text containing 85.50, so a
        // half-loaded details view does not count.
        return "Water bill" in texts && texts.any { it.contains("85.50") }
    }

    /**
     * Depth-first and pre-order, and the receiver itself is tested first.
     */
    private fun View.findViewsWith(match: (View) -> Boolean): List<View> {
        val found = mutableListOf<View>()
        fun walk(view: View) {
            if (match(view)) found += view
            // Recurses into each ViewGroup's children in index order.
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(this)
        return found
    }
}
