/*
 * Builds a home loan account and one repayment with a single direct debit, wraps them in
 * RepaymentAndAccount and gets the launch intent from IntentNavigator.openDirectDebit, as the
 * screen would be opened in the app. It starts DirectDebitActivity with that intent and waits
 * until the repayment amount is rendered. Then it checks the topmost fragment's type and the shown
 * amount.
 */
package au.com.valrevan.ui.directdebit.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.directdebit.addpayee.MyHlDirectDebitFragment
import app.intents2.IntentNavigator
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Amount
import au.com.valrevan.repository.accounts.model.DirectDebitDetail
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.visibleTexts
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The home loan direct debit opens from IntentNavigator.openDirectDebit, as the direct debit tile builds it, and lists the repayment it debits from the customer's account. */
@RunWith(RobolectricTestRunner::class)
class DirectDebitActivityTest {

    @Test
    fun homeLoanRepaymentIsListed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val loan = Account(id = "hl-1", nickname = "Home loan", product = Product(productType = "mortgage"))
        // The repayment's resourceId is the loan's id "hl-1", and its amount of 2150.00 AUD is
        // what the screen is expected to show.
        val repayment = Repayment(resourceId = "hl-1", repaymentDueDate = "2027-01-15", repaymentAmount = Amount(BigDecimal("2150.00"), "AUD"),
            directDebitDetails = listOf(DirectDebitDetail(accountBsb = "062000", accountNumber = "12345678", accountName = "Everyday", directDebitType = "repayment")))
        val intent = IntentNavigator().openDirectDebit(RepaymentAndAccount(repayment, loan, true))

        val activity = Robolectric.buildActivity(DirectDebitActivity::class.java, intent).setup().get()
        // The amount is expected with a grouping separator, so 2150.00 appears as "2,150.00".
        // Using contains tolerates surrounding text such as a currency sign in the same view.
        idleMainLooperUntil { visibleTexts(activity).any { it.contains("2,150.00") } }

        // last() is the most recently added fragment and throws if the manager holds none.
        assertTrue(activity.supportFragmentManager.fragments.last() is MyHlDirectDebitFragment)
        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { it.contains("2,150.00") })
    }
}
