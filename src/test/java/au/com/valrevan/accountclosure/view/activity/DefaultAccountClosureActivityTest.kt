package au.com.valrevan.accountclosure.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.visibleTexts
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The closure screen opens from newIntent, as the term deposit maturity screen builds it for the
 * account to close, and shows the account and the closure instruction that matches its type.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultAccountClosureActivityTest {

    @Test
    fun savingsAccountShowsItsClosureInstruction() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val account = Account(id = "acc-2", accountNumber = "87654321", nickname = "Savings", product = Product(productType = "savings"))

        val activity = Robolectric.buildActivity(DefaultAccountClosureActivity::class.java, DefaultAccountClosureActivity.newIntent(app, account))
            .setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Before you close your account") }

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { it.contains("87654321") })
        assertTrue(texts.toString(), texts.contains("Before you close your account"))
    }
}
