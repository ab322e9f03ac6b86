package au.com.valrevan.cards.view.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.inapp.InAppCardService
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.launch.view.activity.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The card verification that the pay app asks for: the launch keeps the pay app's card activation (its action and
 * data), and the screen the navigator then opens shows the card's masked number; continuing verifies the card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AndroidPayActivityTest {

    @Test
    fun showsThePayAppsCardAndVerifiesIt() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        // The pay app starts the app with its card activation: the launch keeps it as the card's verification details.
        val activation = Intent(app, SplashActivity::class.java)
            .setAction(InAppCardService.getActivateMastercardDebitAction("au.com.valrevan.banking"))
            .putExtra(Intent.EXTRA_TEXT, Base64.encodeToString("""{"panLast4":"4821"}""".toByteArray(), Base64.NO_WRAP))
        Robolectric.buildActivity(SplashActivity::class.java, activation).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // With a valid session the launch opens the verification through the navigator's intent.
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
