/*
 * Drives the payment flow end to end under Robolectric, starting it with the app's own intent once
 * the session holds tokens. payFromEverydayAccessTo taps through the account and payee pickers by
 * matching visible text, and openPaymentDetails and openCrnStep build on it to reach a given step.
 * Each test then works on the fragment on top of the activity's fragment manager: it reads fields
 * by id, presses sticky buttons and checks which fragment comes next. Each step's content shows
 * only after the main looper has run queued work and frames, so every move is followed by waitFor
 * or an explicit idle.
 */
package au.com.valrevan.banking.payments.view.activity

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.clickStickyButton
import au.com.valrevan.visibleTexts
import com.squareup.picasso.PicassoProvider
import com.valrevan.service.api.payment.model.PaymentRequestDto
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.creditcard.repayment2.CrnInputFragment
import app.creditcard.repayment2.EnterDetailsFragment
import au.com.valrevan.view.styledtextview.CrnTextInputRobotoEditText
import app.creditcard.repayment2.PaymentConfirmFragment
import app.creditcard.repayment2.PaymentDelayedFragment
import au.com.valrevan.widget.AmountEditText
import mqui.customview.MqStickyButton
import au.com.valrevan.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Paying a payee: the payment flow opened as the app opens it (IntentNavigator.openPayments), on the mock
 * environment: the account to pay from, the payee, then the payment details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "h1200dp")
class PaymentV2ActivityTest {

    /** Waits as idleMainLooperUntil does, letting frames run too (the payee pager's lists lay out on a frame). */
    private fun waitFor(done: () -> Boolean) = idleMainLooperUntil {
        // Advancing the clock 50 ms on each poll lets delayed tasks and frame callbacks run before
        // done() is checked, so a condition that depends on layout can come true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /** Taps the row that shows [text]: its nearest clickable view. */
    private fun tapRow(activity: Activity, text: String) {
        // Depth-first from the decor view: an invisible view is skipped with its whole subtree, so
        // text on a hidden page is not matched, and the first exact match in child order wins.
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View? = find(activity.window.decorView) ?: throw AssertionError("no '$text' in ${visibleTexts(activity)}")
        // The matched text view is usually not clickable itself, so the loop climbs its parents to
        // the first clickable one; if none is clickable, v ends null and the !! below throws.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    /** Opens the flow as the app does and goes from Everyday Access and Sam Lee to the payment details. */
    private fun openPaymentDetails(): PaymentV2Activity {
        val activity = payFromEverydayAccessTo("Sam Lee")
        // "Paying now" is on the details step, so its showing marks that the step has loaded.
        waitFor { visibleTexts(activity).any { it.contains("Paying now") } }
        return activity
    }

    /** Opens the flow as the app does and picks Everyday Access, then [payee]. */
    private fun payFromEverydayAccessTo(payee: String): PaymentV2Activity {
        // Robolectric creates no content provider: the manifest's PicassoProvider starts here, as on a device.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        // The tokens are set before the activity is built, so the flow's first loads already run
        // with a session.
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        // setup() takes the activity through create, start and resume and makes it visible.
        val activity = Robolectric.buildActivity(PaymentV2Activity::class.java, IntentNavigator().openPayments()).setup().get()

        waitFor { "Everyday Access" in visibleTexts(activity) }
        // The wait only needs one account name; this checks that the whole picker is shown.
        assertTrue(visibleTexts(activity).containsAll(listOf("Pay from", "Everyday Access", "Online Saver")))
        tapRow(activity, "Everyday Access")

        waitFor { "Sam Lee" in visibleTexts(activity) }
        assertTrue(visibleTexts(activity).containsAll(listOf("Pay to", "City Water", "Jordan Smith", "Power Co", "Sam Lee")))
        tapRow(activity, payee)
        return activity
    }

    /** The CRN step, once Power Co (a biller that the customer saved without a reference) is picked. */
    private fun openCrnStep(): Pair<PaymentV2Activity, CrnInputFragment> {
        val activity = payFromEverydayAccessTo("Power Co")
        // The lambda queries afresh on each call and skips fragments whose view is not yet
        // created, because a fragment can sit in the manager before it has a view.
        val step = { activity.supportFragmentManager.fragments.filterIsInstance<CrnInputFragment>().firstOrNull { it.view != null } }
        waitFor { step() != null }
        // The CRN step has to be the top fragment, not just present; on failure the message prints
        // the fragment list.
        assertTrue(activity.supportFragmentManager.fragments.toString(), activity.supportFragmentManager.fragments.last() is CrnInputFragment)
        return activity to step()!!
    }

    @Test
    fun payingABillerWithoutAReferenceAsksForTheCrnThenForThePaymentDetails() {
        val (activity, step) = openCrnStep()
        // The field is filled programmatically, and the button press that follows is what moves
        // the flow on.
        step.requireView().findViewById<CrnTextInputRobotoEditText>(R.id.crnInputField).setText("1234567")
        clickStickyButton(step.requireView().findViewById<MqStickyButton>(R.id.stickyButton))

        // Waits for the details fragment to have a view, not just to be added.
        waitFor { activity.supportFragmentManager.fragments.any { it is EnterDetailsFragment && it.view != null } }
        assertTrue(activity.supportFragmentManager.fragments.toString(), activity.supportFragmentManager.fragments.last() is EnterDetailsFragment)
        // The payment carries the CRN as its reference.
        val template = (activity.application as MBankingApplication).createAppComponent().paymentManager().loadPaymentTemplate().blockingGet()
        assertEquals("1234567", template.reference)
    }

    @Test
    fun anEmptyCrnCannotGoOn() {
        val (activity, step) = openCrnStep()
        clickStickyButton(step.requireView().findViewById<MqStickyButton>(R.id.stickyButton))
        // There is no event to wait for when the step should stay, so the looper runs a fixed 500
        // ms before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(activity.supportFragmentManager.fragments.any { it is EnterDetailsFragment })
        assertTrue(activity.supportFragmentManager.fragments.toString(), activity.supportFragmentManager.fragments.last() is CrnInputFragment)
    }

    @Test
    fun pastingOverACrnSelectedBackwardsReplacesTheSelection() {
        val (activity, step) = openCrnStep()
        val field = step.requireView().findViewById<CrnTextInputRobotoEditText>(R.id.crnInputField)
        field.setText("1234")
        // Start 3 and end 1 make a selection dragged backwards over "23"; pasting "9" over it
        // gives "1" + "9" + "4" = "194".
        field.setSelection(3, 1)
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("crn", "9"))

        // Pastes the clipboard's primary clip the way the text context menu's Paste does.
        field.onTextContextMenuItem(android.R.id.paste)

        assertEquals("194", field.text.toString())
    }

    @Test
    fun payingAPayeeGoesFromTheAccountAndThePayeeToThePaymentDetails() {
        val activity = openPaymentDetails()
        val details = visibleTexts(activity)
        // The dollar sign is escaped so Kotlin doesn't read it as a string template.
        assertTrue(details.toString(), "Payment details" in details && details.any { it.contains("\$1,234.56") })
    }

    @Test
    fun aPaymentMadeNowShowsItsTimeZoneAfterItsTime() {
        val activity = openPaymentDetails()
        val row = visibleTexts(activity).first { it.contains("Paying now") }
        // The row must end with a space and then "(AEST)" or "(AEDT)", and no line may hold the
        // zone alone. For example, "Paying now 10:30am (AEST)" passes, but "Paying now 10:30am"
        // with "(AEST)" on the next line fails.
        assertTrue(row, Regex(" \\(AE[SD]T\\)$").containsMatchIn(row) && row.lines().none { it.matches(Regex("\\(AE[SD]T\\)")) })
    }

    @Test
    fun anAmountAboveTheBalanceIsRefused() {
        val activity = openPaymentDetails()
        // 5000.00 is above the mock balance of the account paid from, so the step must show the
        // error and never add the confirm fragment.
        enterAmount(activity, "5000.00")
        tapNext(activity)
        waitFor { visibleTexts(activity).any { it.contains("Insufficient funds") } }
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).any { it.contains("Insufficient funds") })
        assertFalse(activity.supportFragmentManager.fragments.any { it is PaymentConfirmFragment })
    }

    @Test
    fun anAmountIsReviewedConfirmedAndGivesAReceipt() {
        // Registered before the flow opens, so the payment request made later is held and its
        // arguments can be read below.
        holdMockCall("ChannelApi/postPaymentRequest")
        val activity = openPaymentDetails()
        enterAmount(activity, "12.34")
        tapNext(activity)
        // The payment request carries the amount entered; the review shows the bank's answer to it (the mock's saved one).
        assertEquals(BigDecimal("12.34"), heldMockCallArguments("ChannelApi/postPaymentRequest").filterIsInstance<PaymentRequestDto>().single().amount)
        waitFor { activity.supportFragmentManager.fragments.any { it is PaymentConfirmFragment && it.view != null } }
        val review = visibleTexts(activity)
        assertTrue(review.toString(), review.containsAll(listOf("Review payment", "\$50.00", "Sam Lee")))

        // The RSA token that the payment screens collect and cache; the payment is sent with it.
        (activity.application as MBankingApplication).createAppComponent().tokenProvider().fetchToken(activity).blockingGet()
        // single() throws unless exactly one confirm fragment is in the manager, which also checks
        // that the review wasn't added twice.
        clickStickyButton(activity.supportFragmentManager.fragments.filterIsInstance<PaymentConfirmFragment>().single().requireView().findViewById(R.id.payStickyButton))
        waitFor { activity.supportFragmentManager.fragments.any { it is PaymentDelayedFragment && it.view != null } }
        // The delayed-payment fragment on top is the receipt step this test expects after paying.
        assertTrue(activity.supportFragmentManager.fragments.toString(), activity.supportFragmentManager.fragments.last() is PaymentDelayedFragment)
    }

    @Test
    fun anEmptyAmountCannotGoOn() {
        val activity = openPaymentDetails()
        enterAmount(activity, "")
        // An empty amount must leave the primary action disabled; the tap after it checks that the
        // click still goes nowhere.
        assertFalse(nextButton(activity).primaryEnabled)
        tapNext(activity)
        assertFalse(activity.supportFragmentManager.fragments.any { it is PaymentConfirmFragment })
    }

    /**
     * single() fails the test if the details fragment is missing or present more than once.
     */
    private fun detailsView(activity: Activity): View =
        (activity as PaymentV2Activity).supportFragmentManager.fragments.filterIsInstance<EnterDetailsFragment>().single().requireView()

    private fun nextButton(activity: Activity): MqStickyButton = detailsView(activity).findViewById(R.id.payStickyButton)

    private fun enterAmount(activity: Activity, amount: String) {
        // Searches depth-first in child order and returns the first AmountEditText it meets.
        fun find(v: View): AmountEditText? =
            v as? AmountEditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val field = find(detailsView(activity)) ?: throw AssertionError("no amount field in ${visibleTexts(activity)}")
        field.setText(amount)
        // Runs the looper's queued tasks, so work posted in reaction to the new text is done
        // before the caller checks the button or taps Next.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps Next on the details step, as its sticky button's listener hears it. */
    private fun tapNext(activity: Activity) = clickStickyButton(nextButton(activity))


}
