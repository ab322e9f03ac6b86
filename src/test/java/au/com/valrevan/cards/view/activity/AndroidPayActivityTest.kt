package au.com.valrevan.cards.view.activity

import android.app.Application
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.inapp.InAppCardService
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.repository.cards.model.InAppCardVerificationDetails
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The card verification that the pay app asks for: once the launch has kept the pay app's card activation (its action
 * and data), the screen the navigator opens shows the card's masked number, and continuing verifies the card.
 */
@RunWith(RobolectricTestRunner::class)
class AndroidPayActivityTest {

    @Test
    fun showsThePayAppsCardAndVerifiesIt() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        app.createAppComponent().inAppCardService().verificationDetails = InAppCardVerificationDetails(
            InAppCardService.getActivateMastercardDebitAction("au.com.valrevan.banking"),
            Base64.encodeToString("""{"panLast4":"4821"}""".toByteArray(), Base64.NO_WRAP)
        )

        val activity = Robolectric.buildActivity(AndroidPayActivity::class.java, IntentNavigator().openAndroidPay()).setup().get()
        assertEquals("MasterCard XXXX-4821", activity.cardNumberText.text.toString())
        assertEquals("Verify your card for Google Pay", activity.titleText.text.toString())
        activity.continueButton.performClick()

        val end = System.currentTimeMillis() + 10_000
        while (activity.titleText.text.toString() != "Card verified" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("Card verified", activity.titleText.text.toString())
        assertEquals("Your card is ready to use with Google Pay.", activity.messageText.text.toString())
    }
}
