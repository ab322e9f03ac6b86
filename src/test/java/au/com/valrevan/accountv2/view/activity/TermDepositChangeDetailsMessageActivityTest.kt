package au.com.valrevan.accountv2.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The term deposit's change-details message, opened through createIntent with the account as the
 * account info screen's grace period alert opens it: it tells the customer to chat with the bank,
 * and closing it finishes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class TermDepositChangeDetailsMessageActivityTest {

    @Test
    fun theMessageIsShownAndCloseFinishesIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val account = Account(id = "TD-0001", resourceId = "TD-0001", accountNumber = "55556666", product = Product(productType = "term_deposit", productName = "Term Deposit"))
        val activity = Robolectric.buildActivity(TermDepositChangeDetailsMessageActivity::class.java,
            TermDepositChangeDetailsMessageActivity.createIntent(app, account)).setup().get()

        idleMainLooperUntil { "Change your term details" in composeTexts(activity) }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("Change your term details", "Chat with us", "Close")))
        clickComposeText(activity, "Close")
        idleMainLooperUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
