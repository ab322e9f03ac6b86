/*
 * Opens the transaction details screen in two ways and waits until the mock transaction's merchant
 * text shows. The first way uses the notification intent builder with an account number; the
 * second uses only a transactionId extra. Each test first stores tokens through the session
 * manager, before the activity is built. The second test fetches the transaction from the
 * repository first, so the id put in the extra is the one the repository returns.
 */
package au.com.valrevan.transaction.view.activity

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A transaction notification's details, opened with the intent the PIN login builds from the notification's href and
 * account number, show the transaction and its tag.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailsActivityTest {

    @Test
    fun showsTheNotifiedTransaction() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val intent = TransactionDetailsActivity.newAccountIntent(
            app, "TXN-0001", "12345678", TransactionDetailsActivity.TransactionDetailsEntry.NOTIFICATION
        )

        val activity = Robolectric.buildActivity(TransactionDetailsActivity::class.java, intent).setup().get()
        idleMainLooperUntil { visibleTexts(activity).any { "Corner Grocer" in it } }

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { "Corner Grocer" in it })
        // The tag must be an exact visible text, whereas the merchant only needs to appear inside
        // one.
        assertTrue(texts.toString(), texts.contains("groceries"))
    }

    @Test
    fun showsATransactionOpenedByItsIdAlone() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as MBankingApplication).createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val transaction = component.transactionRepositoryImpl().getTransaction("TXN-0001", "12345678").blockingFirst()
        val intent = Intent(app, TransactionDetailsActivity::class.java).putExtra("transactionId", transaction.id)

        val activity = Robolectric.buildActivity(TransactionDetailsActivity::class.java, intent).setup().get()
        idleMainLooperUntil { visibleTexts(activity).any { "Corner Grocer" in it } }
    }
}
