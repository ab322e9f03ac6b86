/*
 * Checks TermDepositInstructionManager.buildTdInstructions, which turns an account and its
 * maturity details into either instructions or a TdInstructionError. The flags fake switches on
 * only the term summary timeline flag. The clock fake answers only now() and isTimeSynced() and
 * throws on everything else, so these cases must not need other clock methods. A successful result
 * goes through MaturityInstructionMapper to get the screen data.
 */
package app.termdeposit3

import app.clock.TimeProvider
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.instructions.MaturityInstructionMapper
import arrow.core.Either
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.repository.termdeposit.model.GracePeriodDetails
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionDetails
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import au.com.valrevan.termdeposit.instruction.model.WithdrawUiModel
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import termdeposit.ui.MyInstructionsBannerType
import java.util.Calendar

/** The my-instructions screen's data, built as MyInstructionsViewModel builds it under the term summary timeline flag. */
class TermDepositInstructionManagerTest {

    private val timelineOn = object : FeatureFlags {
        override fun observeFeatureFlags(): Observable<Boolean> = Observable.just(true)
        // Any flag other than TD_TERM_SUMMARY_TIMELINE reads as off.
        override fun isFeatureEnabled(featureName: String) = featureName == FeatureFlag.TD_TERM_SUMMARY_TIMELINE.flagName
        override fun refresh() {}
    }

    private val jan2026 = object : TimeProvider {
        override fun getCurrentFinancialYear(calendar: Calendar) = throw UnsupportedOperationException()
        override fun getCurrentCalendarYear(calendar: Calendar) = throw UnsupportedOperationException()
        override fun gePastYearToNow(calendar: Calendar) = throw UnsupportedOperationException()
        // A fixed instant earlier than the 2030 maturity date below, so the deposit counts as
        // unmatured.
        override fun now() = 1_767_225_600_000L
        override fun getCalendarAt(timestamp: Long) = throw UnsupportedOperationException()
        override fun getNowFormatted(desiredFormat: String) = throw UnsupportedOperationException()
        override fun getDateFormatted(desiredFormat: String) = throw UnsupportedOperationException()
        override fun isTimeSynced() = true
    }

    private val manager = TermDepositInstructionManager(timelineOn, jan2026)
    private val account = Account(id = "td-1", resourceId = "res-td-1")
    /**
     * A withdrawal processed at maturity into the nominated account, with default grace period
     * details.
     */
    private val withdrawAtMaturity = TDMaturityAccount(
        resourceId = "res-td-1",
        maturityDate = "2030-01-15T09:00:00.000+11:00",
        gracePeriod = GracePeriodDetails(),
        maturityInstruction = TermDepositMaturityInstructionDetails(
            instructionProcessing = TermDepositMaturityInstructionProcessing.MATURITY,
            instruction = TermDepositMaturityInstruction.WITHDRAW,
        ),
        nominatedAccount = PriveTro.NominatedAccount(number = "12345678", bsb = "062000", name = "Everyday"),
    )

    @Test
    fun aWithdrawalBeforeMaturityIsShownWithItsNominatedAccountAndNoBanner() {
        val result = manager.buildTdInstructions(account, withdrawAtMaturity, null)

        // Casting to Either.Right makes a Left result fail the test with a ClassCastException.
        val data = MaturityInstructionMapper.toMaturityInstructionData((result as Either.Right).value)
        assertTrue(data.instruction is WithdrawUiModel)
        assertEquals("Everyday", data.nominatedAccount.accountName)
        // No banner is expected while the deposit is still running.
        assertEquals(MyInstructionsBannerType.NONE, data.maturityStatus)
        assertTrue(data.isUnmatured())
    }

    @Test
    fun anAccountBeingClosedGivesThePendingClosureError() {
        // Only isPendingClosure differs from the first test, yet the result must be the Left error
        // rather than instructions.
        val result = manager.buildTdInstructions(account, withdrawAtMaturity.copy(isPendingClosure = true), null)

        assertEquals(TdInstructionError.PENDING_ACCOUNT_CLOSURE, (result as Either.Left).value)
    }
}
