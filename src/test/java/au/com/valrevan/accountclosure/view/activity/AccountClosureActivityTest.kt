package au.com.valrevan.accountclosure.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The account closure opens from createIntent, as the account screen builds it for the account to
 * close: the flow checks the account's eligibility (mock getAccountCloseEligibilityV3: eligible, no
 * balance left) and shows the eligible step for the account, with its details.
 */
@RunWith(RobolectricTestRunner::class)
class AccountClosureActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun eligibleAccountShowsItsClosureStep() {
        val account = Account(id = "ACC-0001", resourceId = "ACC-0001", accountNumber = "12345678", product = Product(productType = "transaction", productName = "Everyday Access"))
        val activity = Robolectric.buildActivity(AccountClosureActivity::class.java, AccountClosureActivity.createIntent(app, account))
            .setup().get()

        idleMainLooperUntil { visibleTexts(activity).contains("Close Everyday Access") }
        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.contains("Close Everyday Access"))
        assertTrue(texts.toString(), texts.contains("Account number 12345678"))
    }
}
