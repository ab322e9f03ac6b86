/*
 * Walks the account closure navigator step by step with Robolectric. Each test moves to the
 * eligibility check, feeds in an eligibility answer, and checks which step each later
 * moveToNextStep gives.
 */
package accountclosure

import accountclosure.AccountClosureStep.CHOOSE_NOMINATED_ACCOUNT_SAVINGS_ACCOUNT_CLOSURE
import accountclosure.AccountClosureStep.CLOSURE_RESULT
import accountclosure.AccountClosureStep.ELIGIBILITY_CHECK
import accountclosure.AccountClosureStep.ELIGIBLE
import accountclosure.AccountClosureStep.NEGATIVE_BALANCE
import accountclosure.AccountClosureStep.NOT_ELIGIBLE_OTHER_ACCOUNTS
import accountclosure.AccountClosureStep.NOT_ELIGIBLE_SAVINGS
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.accountclosure.EligibilityState
import app.accountclosure.di.AccountClosureModule
import au.com.valrevan.MBankingApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The closure flow's branches, on the navigator as the closure screen's module makes it: the
 * eligibility answer (status, account type, closing balance, pending transactions) picks the step
 * that follows the eligibility check.
 */
@RunWith(RobolectricTestRunner::class)
class AccountClosureFlowNavigatorTest {

    /**
     * The navigator is built from the real application component through the module, and JUnit
     * creates a fresh instance for each test, so no state carries over between tests.
     */
    private val navigator = (ApplicationProvider.getApplicationContext<Application>() as MBankingApplication)
        .createAppComponent().let { AccountClosureModule().createPresenter(it.analytics(), it.appSchedulers()) }

    /**
     * blockingGet waits for the navigator's Single, so each step is known before the test
     * continues.
     */
    private fun next(): List<AccountClosureStep> = navigator.moveToNextStep().blockingGet()

    /**
     * The first step is always ELIGIBILITY_CHECK. The account type and balance are set before the
     * status, and together they decide the step that comes next.
     */
    private fun checkEligibility(status: EligibilityState, accountType: String = "savings", negative: Boolean = false) {
        assertEquals(listOf(ELIGIBILITY_CHECK), next())
        navigator.setCurrentAccountType(accountType)
        navigator.setNegativeBalance(negative)
        navigator.setCurrentStatus(status)
    }

    @Test
    fun anEligibleAccountIsClosedWithItsResult() {
        checkEligibility(EligibilityState.ELIGIBLE)
        assertEquals(listOf(ELIGIBLE), next())
        assertEquals(listOf(CLOSURE_RESULT), next())
    }

    @Test
    fun aChosenNominatedAccountComesBeforeTheResult() {
        checkEligibility(EligibilityState.ELIGIBLE)
        assertEquals(listOf(ELIGIBLE), next())
        // Choosing a nominated account after ELIGIBLE adds the choose-account step before
        // CLOSURE_RESULT.
        navigator.setNominatedAccountSelection(true)
        assertEquals(listOf(CHOOSE_NOMINATED_ACCOUNT_SAVINGS_ACCOUNT_CLOSURE), next())
        assertEquals(listOf(CLOSURE_RESULT), next())
    }

    @Test
    fun aDebitBalanceIsSettledAndCheckedAgainBeforeTheClosure() {
        // A debit balance leads to NEGATIVE_BALANCE and then back to ELIGIBILITY_CHECK. The
        // ELIGIBLE status is kept, so clearing the flag alone is enough for ELIGIBLE to follow.
        checkEligibility(EligibilityState.ELIGIBLE, negative = true)
        assertEquals(listOf(NEGATIVE_BALANCE), next())
        assertEquals(listOf(ELIGIBILITY_CHECK), next())
        navigator.setNegativeBalance(false)
        assertEquals(listOf(ELIGIBLE), next())
    }

    @Test
    fun pendingTransactionsStopAnEligibleAccountByItsType() {
        checkEligibility(EligibilityState.ELIGIBLE)
        // Pending transactions set after an ELIGIBLE status still block closure; the step shown
        // depends on the account type.
        navigator.setPendingTransactions(true)
        assertEquals(listOf(NOT_ELIGIBLE_SAVINGS), next())

        // resolveStepsTo returns to the eligibility check without calling next(), so changing only
        // the type to "transaction" gives the other-accounts step.
        navigator.resolveStepsTo(ELIGIBILITY_CHECK).blockingGet()
        navigator.setCurrentAccountType("transaction")
        assertEquals(listOf(NOT_ELIGIBLE_OTHER_ACCOUNTS), next())
    }

    @Test
    fun anIneligibleSavingsAccountStopsAtItsReasons() {
        // An INELIGIBLE status on a savings account goes straight to NOT_ELIGIBLE_SAVINGS.
        checkEligibility(EligibilityState.INELIGIBLE)
        assertEquals(listOf(NOT_ELIGIBLE_SAVINGS), next())
    }
}
