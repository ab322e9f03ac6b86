/*
 * Builds a car loan repayment with one direct debit, wraps it with the loan account into the
 * activity's intent, and drives the activity through Robolectric. Each test opens the screen
 * through openDirectDebits. One test then checks that the repayment amount is shown under the
 * direct debits fragment. The other checks that the sticky Manage button brings the account
 * selection fragment on top.
 */
package au.com.valrevan.carloan.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.repository.accounts.model.Account
import carloan.directdebit2.AccountSelectionFragment
import carloan.directdebit2.MyDirectDebitsFragment
import au.com.valrevan.repository.accounts.model.CarLoanTotalRepayment
import au.com.valrevan.repository.accounts.model.DirectDebitDetail
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.clickStickyButton
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.math.BigDecimal

/** The car loan direct debit opens from its createIntent, as the car loan's direct debit tile builds it, and lists the repayment it debits from the customer's account. */
@RunWith(RobolectricTestRunner::class)
class CarLoanDirectDebitActivityTest {

    /**
     * Returns an activity that is already past setup and has its queued main-looper work run, so
     * callers can read its fragments and texts straight away.
     */
    private fun openDirectDebits(): CarLoanDirectDebitActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val loan = Account(id = "cl-1", nickname = "Car loan", product = Product(productType = "core_car_loan"))
        // The repayment's resourceId matches the loan's id, and its 480.00 total is the figure
        // that carLoanRepaymentIsListed searches the visible texts for.
        val repayment = Repayment(resourceId = "cl-1", repaymentDueDate = "2027-01-15", carLoanTotalRepayment = CarLoanTotalRepayment(BigDecimal("480.00")),
            directDebitDetails = listOf(DirectDebitDetail(accountBsb = "062000", accountNumber = "12345678", accountName = "Everyday", directDebitType = "repayment")))
        val intent = CarLoanDirectDebitActivity.createIntent(app, RepaymentAndAccount(repayment, loan, true))

        val activity = Robolectric.buildActivity(CarLoanDirectDebitActivity::class.java, intent).setup().get()
        // Runs whatever setup left queued on the main looper, so work posted while the activity
        // was created has happened before the fragment manager is read.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun carLoanRepaymentIsListed() {
        val activity = openDirectDebits()

        // The last fragment in the manager is the most recently added, so this checks that the
        // direct debit list is on top.
        assertTrue(activity.supportFragmentManager.fragments.last() is MyDirectDebitsFragment)
        val texts = visibleTexts(activity)
        // The visible texts are passed as the failure message, so a failing run prints what the
        // screen actually showed.
        assertTrue(texts.toString(), texts.any { it.contains("480.00") })
    }

    @Test
    fun manageOpensTheAccountSelection() {
        val activity = openDirectDebits()

        clickStickyButton(activity, "Manage direct debit")

        val fragment = activity.supportFragmentManager.fragments.last()
        // The fragment must also have a view, which shows it was created and not only added to the
        // manager.
        assertTrue(fragment.toString(), fragment is AccountSelectionFragment && fragment.view != null)
    }
}
