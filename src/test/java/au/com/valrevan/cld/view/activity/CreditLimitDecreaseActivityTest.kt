/*
 * Drives the credit limit decrease activity for a card account in three cases. With a balance and
 * a limit, it lists four rows. With a block code set, it shows only the error view. A new limit
 * typed after an empty submit is not sent when the same activity is paused and resumed. The tests
 * measure and lay out the RecyclerView themselves, so it creates its rows as children before
 * textsOf walks them.
 */
package au.com.valrevan.cld.view.activity

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources5.ViewIds
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Position
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.clickStickyButton
import au.com.valrevan.holdMockCall
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.widget.MBErrorStatusView
import mqui.customview.MqStickyButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.math.BigDecimal

/**
 * The screen injects its presenter through its component; the presenter loads the product's lowest
 * limit (mock getProductCreditLimit) and the screen lists the card, its balance, its current limit and
 * the new-limit field, or, on a payment plan, the error.
 */
@RunWith(RobolectricTestRunner::class)
class CreditLimitDecreaseActivityTest {

    /**
     * Application context used to build every intent in this class.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun accountWithoutPaymentPlanShowsTheLimitList() {
        // An available balance of 800 and a limit of 1000 give the 800.00 and 1,000 figures
        // asserted below; the lowercase product name is expected back as Platinum Visa.
        val account = Account(
            id = "card-account",
            product = Product(productKey = "VISA", productName = "platinum visa"),
            position = Position(availableBalance = BigDecimal("800"), balance = BigDecimal("200"), creditLimit = BigDecimal("1000")),
        )
        val intent = CreditLimitDecreaseActivity.createIntent(app, account)

        val activity = Robolectric.buildActivity(CreditLimitDecreaseActivity::class.java, intent).setup().get()
        // Runs the queued main-looper work, so the presenter's loaded result reaches the adapter
        // before the list is measured.
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(ViewIds.recycler_view)
        // Exact width and at most 4000 pixels tall, which leaves room for all four rows to be
        // created when the list is laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)

        val texts = (0 until list.childCount).flatMap { textsOf(list.getChildAt(it)) }
        // The adapter count is checked apart from the texts, because a row without any TextView
        // would add nothing to texts.
        assertEquals(4, list.adapter!!.itemCount)
        assertTrue(texts.toString(), texts.contains("Platinum Visa"))
        assertTrue(texts.toString(), texts.any { it.contains("800.00") })
        // The limit is matched as 1,000 with a grouping comma, so this check depends on how the
        // current limit is formatted.
        assertTrue(texts.toString(), texts.any { it.contains("1,000") })
    }

    @Test
    fun accountOnPaymentPlanShowsTheErrorInstead() {
        // Only the block code is set; no product or position is given, because the screen is
        // expected to stop at the error.
        val account = Account(id = "card-account", blockReclassCode = "FP ")
        val intent = CreditLimitDecreaseActivity.createIntent(app, account)

        // Only create() runs, so the error must already replace the content during onCreate,
        // before start or resume.
        val activity = Robolectric.buildActivity(CreditLimitDecreaseActivity::class.java, intent).create().get()

        // No recycler view exists in the hierarchy at all, so the list layout was never set as
        // content.
        assertNull(activity.findViewById<RecyclerView>(ViewIds.recycler_view))
        // The first child of the content frame is the error view, which means the error view was
        // set as the whole content.
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is MBErrorStatusView)
    }

    @Test
    fun aNewLimitTypedAfterAnEmptySubmitIsNotSentWhenTheCustomerComesBackToTheScreen() {
        val account = Account(
            id = "card-account",
            product = Product(productKey = "VISA", productName = "platinum visa"),
            position = Position(availableBalance = BigDecimal("800"), balance = BigDecimal("200"), creditLimit = BigDecimal("1000")),
        )
        // The controller is kept so the same activity instance can be paused and resumed later in
        // the test.
        val screen = Robolectric.buildActivity(CreditLimitDecreaseActivity::class.java, CreditLimitDecreaseActivity.createIntent(app, account)).setup()
        val activity = screen.get()
        val list = activity.findViewById<RecyclerView>(ViewIds.recycler_view)
        // Waits until the presenter's result has filled all four rows, instead of idling the
        // looper just once.
        idleMainLooperUntil { list.adapter!!.itemCount == 4 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)

        // Submit with no new limit sends nothing.
        clickStickyButton(activity.findViewById<MqStickyButton>(ViewIds.sticky_button))
        // The new limit is typed into the first EditText found in the laid-out rows, after the
        // empty submit.
        editTextOf(list)!!.setText("600")
        holdMockCall("ChannelApi/postDecreaseCreditLimit")
        // Pausing and resuming the same instance is how the test models the customer coming back
        // to the screen.
        screen.pause().resume()
        ShadowLooper.idleMainLooper()

        // The new limit waits for Submit: no decrease is being processed.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertFalse(activity.isFinishing)
    }

    /**
     * Depth first, returns the first EditText under the view, or null when there is none.
     */
    private fun editTextOf(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editTextOf(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Collects the text of every TextView under the view, in child order.
     */
    private fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}
