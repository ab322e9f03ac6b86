/*
 * Opens the card activation screen with an account and its card in the intent data, then checks
 * what the content view holds. Normally that is the composed form, with the view model's card
 * image type taken from the same card. When the account carries the block reclass code "FP ", it
 * is an error status view instead.
 */
package au.com.valrevan.cards.activation.v2

import android.app.Application
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.activatecard.ActivateCardV2IntentData
import au.com.valrevan.cards.activation.v2.model.ActivateCardImageType
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.widget.MBErrorStatusView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The activation screen gets its view model factory from ActivateCardV2Component and hands it the card; a payment plan shows the error instead. */
@RunWith(RobolectricTestRunner::class)
class ActivateCardV2ActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same card goes both into the account and into the intent data, so both point at one
     * card.
     */
    private val card = Card(id = "card-1", resourceId = "card-res-1")

    @Test
    fun cardIsHandedToTheViewModelAndTheFormIsComposed() {
        val intent = ActivateCardV2Activity.createIntent(app, ActivateCardV2IntentData(Account(id = "acc-1", card = card), card))

        val activity = Robolectric.buildActivity(ActivateCardV2Activity::class.java, intent).setup().get()

        val viewModel = ViewModelProvider(activity)[ActivateCardV2ViewModel::class.java]
        // The expected value is computed by ActivateCardImageType.of on the same card, so the test
        // checks that the card was handed on rather than checking a fixed image type.
        assertEquals(ActivateCardImageType.of(card), viewModel.uiState.cardImageType)
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ComposeView)
    }

    @Test
    fun accountOnPaymentPlanShowsTheErrorInstead() {
        // The block code is matched exactly as written, including its trailing space.
        val account = Account(id = "acc-1", card = card, blockReclassCode = "FP ")
        val intent = ActivateCardV2Activity.createIntent(app, ActivateCardV2IntentData(account, card))

        // Only create runs here, because the error view is already in place after onCreate.
        val activity = Robolectric.buildActivity(ActivateCardV2Activity::class.java, intent).create().get()

        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is MBErrorStatusView)
    }
}
