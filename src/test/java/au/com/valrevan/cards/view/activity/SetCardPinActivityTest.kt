package au.com.valrevan.cards.view.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.cardpin.CardPinSetupPresenter
import au.com.valrevan.R
import au.com.valrevan.heldMockCallArguments
import au.com.valrevan.holdMockCall
import au.com.valrevan.repository.cards.model.Card
import com.valrevan.service.api.card.model.PinDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The screen gets its presenter from SetCardPinComponent, which shows the card, counts the digits typed and saves a PIN
 * only once it is confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class SetCardPinActivityTest {

    @Test
    fun presenterShowsTheCardAndTheDigitsEntered() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = SetCardPinActivity.createIntent(app, Card(id = "card-1", productName = "Everyday card"))

        val activity = Robolectric.buildActivity(SetCardPinActivity::class.java, intent).create().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.presenter is CardPinSetupPresenter)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.setCardPinEntry).visibility)
        assertEquals("Everyday card", activity.findViewById<TextView>(R.id.setCardPinCardName).text.toString())

        activity.onKey("1")
        activity.onKey("7")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("\u25CF\u25CF\u25CB\u25CB", activity.findViewById<TextView>(R.id.setCardPinIndicator).text.toString())
    }

    @Test
    fun pinChosenAfterStartingOverIsSavedOnlyOnceConfirmed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = SetCardPinActivity.createIntent(app, Card(id = "card-1", productName = "Everyday card"))
        val activity = Robolectric.buildActivity(SetCardPinActivity::class.java, intent).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen starts over at the first PIN, as it does when the user cancels the security check.
        (activity.presenter as CardPinSetupPresenter).pinState.onNext(1)
        shadowOf(Looper.getMainLooper()).idle()

        holdMockCall("ChannelApi/setCardPinWithMfa")
        // A PIN, a confirmation that doesn't match it (so the entry starts over), then a new PIN and its confirmation.
        for (pin in listOf("1357", "2468", "2468", "2468")) {
            pin.forEach { activity.onKey(it.toString()) }
            shadowOf(Looper.getMainLooper()).idle()
        }

        val sent = heldMockCallArguments("ChannelApi/setCardPinWithMfa").filterIsInstance<PinDto>().single()
        assertEquals("2468", sent.newPin)
    }
}
