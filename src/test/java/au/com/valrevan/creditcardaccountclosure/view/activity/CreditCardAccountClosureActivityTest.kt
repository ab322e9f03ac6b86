/*
 * Opens the credit card closure activity for a credit card account and waits for the closing
 * reasons to appear in its recycler view. It then picks a reason through the presenter, presses
 * the sticky button, and waits for the terms heading. listTexts measures and lays out the list on
 * every call, so each read sees rows for the adapter's current contents. textsOf flattens those
 * rows to strings.
 */
package au.com.valrevan.creditcardaccountclosure.view.activity

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The card closure opens from newIntent, as the account screen and the chat build it for the card to
 * close: the presenter checks the card can be closed (mock getAccountCloseEligibility), lists the
 * closing reasons of the remote configuration, and a chosen reason moves the screen to the terms.
 */
@RunWith(RobolectricTestRunner::class)
class CreditCardAccountClosureActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun chosenReasonMovesToTheTerms() {
        // id and resourceId carry the same value, and the product type is creditcard.
        val account = Account(id = "CARD-0001", resourceId = "CARD-0001", product = Product(productType = "creditcard", productName = "Platinum Visa"))
        val activity = Robolectric.buildActivity(CreditCardAccountClosureActivity::class.java, CreditCardAccountClosureActivity.newIntent(app, account))
            .setup().get()

        // Waits on one of the reasons rather than the header, so the checks run only after the
        // reason rows have arrived.
        idleMainLooperUntil { listTexts(activity).contains("I no longer need this card") }
        val reasons = listTexts(activity)
        assertTrue(reasons.toString(), reasons.contains("Why are you closing your card?"))
        assertTrue(reasons.toString(), reasons.contains("I found a better rate elsewhere"))

        // Selects the reason at position 1 by calling the presenter directly, instead of tapping a
        // row.
        activity.presenter.onClick(1)
        // The sticky button is found by the text of this string resource, so the test follows
        // whatever that resource says.
        clickStickyButton(activity, app.getString(au.com.valrevan.R.string.close_reasons_text))

        // The move to the terms is not immediate, so the test waits for the heading before
        // asserting it.
        idleMainLooperUntil { listTexts(activity).contains("Before you close your card") }
        assertTrue(listTexts(activity).toString(), listTexts(activity).contains("Before you close your card"))
    }

    /**
     * Layout is redone on each call, so rows bound after a data change exist as children before
     * they are read.
     */
    private fun listTexts(activity: CreditCardAccountClosureActivity): List<String> {
        val list = activity.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).flatMap { textsOf(list.getChildAt(it)) }
    }

    /**
     * Depth first, gathers the text of every TextView under the view.
     */
    private fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}
