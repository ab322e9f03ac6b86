package au.com.valrevan.cards.view.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.cardpin.CardPinSetupPresenter
import au.com.valrevan.R
import au.com.valrevan.repository.cards.model.Card
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screen gets its presenter from SetCardPinComponent, which shows the card and counts the digits typed. */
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
}
