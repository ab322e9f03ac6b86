/*
 * Runs AccountDetailsBuilder.buildItems on a single term deposit account whose maturity details
 * are already loaded. The builder gets fixed inputs: two enabled feature flags, a clock stuck at
 * one instant, Robolectric's resources, and callbacks that return empty lists or do nothing. The
 * rows helper varies only the TDMaturityAccount, so each test can compare what a plain deposit and
 * a pending-closure deposit produce.
 */
package app.account.detail

import app.clock.TimeProvider
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.termdeposit.instruction.MaturityPillType
import au.com.valrevan.account.model.AccountInformation
import au.com.valrevan.account.model.TdAccountInfo
import au.com.valrevan.account.model.TdAccountInfoSectionState
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.repository.accounts.model.Term
import au.com.valrevan.repository.termdeposit.model.GracePeriodDetails
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionDetails
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import au.com.valrevan.ui.Accounts.model.transaction.TermSummaryItem
import au.com.valrevan.view.item.MacMqAlertCardItem
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The account info screen's term deposit rows: a loaded deposit shows its term summary timeline, and a
 * deposit being closed shows the closure card in place of its term details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountDetailsBuilderTest {

    /**
     * Only the maturity instructions orchestrator and term summary timeline flags are on; any
     * other flag name reads as off.
     */
    private val flags = object : FeatureFlags {
        override fun observeFeatureFlags(): Observable<Boolean> = Observable.just(true)
        override fun isFeatureEnabled(featureName: String) = featureName in setOf(
            FeatureFlag.TD_MATURITY_INSTRUCTIONS_ORCHESTRATOR.flagName,
            FeatureFlag.TD_TERM_SUMMARY_TIMELINE.flagName,
        )
        override fun refresh() {}
    }

    /**
     * The instant never changes, so rows that depend on the current time are the same on every
     * run.
     */
    private val jan2026 = object : TimeProvider {
        override fun getCurrentFinancialYear(calendar: Calendar) = throw UnsupportedOperationException()
        override fun getCurrentCalendarYear(calendar: Calendar) = throw UnsupportedOperationException()
        override fun gePastYearToNow(calendar: Calendar) = throw UnsupportedOperationException()
        override fun now() = 1_767_225_600_000L
        override fun getCalendarAt(timestamp: Long) = throw UnsupportedOperationException()
        override fun getNowFormatted(desiredFormat: String) = throw UnsupportedOperationException()
        override fun getDateFormatted(desiredFormat: String) = throw UnsupportedOperationException()
        override fun isTimeSynced() = true
    }

    /**
     * Shares resourceId "res-td-1" and the maturity date with the deposit below.
     */
    private val account = Account(
        id = "td-1",
        resourceId = "res-td-1",
        product = Product(productKey = "TDEP", productName = "term deposit"),
        term = Term(maturityDate = "2026-07-01"),
    )
    /**
     * Instructs a withdrawal at maturity, with a default grace period.
     */
    private val deposit = TDMaturityAccount(
        resourceId = "res-td-1",
        maturityDate = "2026-07-01T09:00:00.000+10:00",
        startDate = "2025-12-01T09:00:00.000+11:00",
        gracePeriod = GracePeriodDetails(),
        maturityInstruction = TermDepositMaturityInstructionDetails(
            instructionProcessing = TermDepositMaturityInstructionProcessing.MATURITY,
            instruction = TermDepositMaturityInstruction.WITHDRAW,
        ),
    )

    /**
     * The three-argument and one-argument callbacks return empty lists and the two-argument one
     * does nothing. Live chat is off.
     */
    private fun rows(deposit: TDMaturityAccount) = AccountDetailsBuilder(
        flags, jan2026, RuntimeEnvironment.getApplication().resources,
        { _, _, _ -> emptyList() }, { emptyList() }, { _, _ -> },
    ).buildItems(
        AccountInformation(
            account = account,
            accountList = listOf(account),
            tdAccountInfo = TdAccountInfo(deposit, TdAccountInfoSectionState.LOADED),
        ),
        isLiveChatSupported = false,
    )

    @Test
    fun `a loaded deposit shows its term summary with its maturity instruction`() {
        // single() fails if the builder produces no term summary row or more than one.
        val summary = rows(deposit).filterIsInstance<TermSummaryItem>().single()

        // A WITHDRAW instruction processed at MATURITY shows the withdrawing-at-maturity pill.
        assertEquals(MaturityPillType.WITHDRAWING_AT_MATURITY, summary.item.matrix.pill)
    }

    @Test
    fun `a deposit being closed shows the closure card instead of its term details`() {
        // Only isPendingClosure differs from the loaded deposit.
        val rows = rows(deposit.copy(isPendingClosure = true))

        assertTrue(rows.none { it is TermSummaryItem })
        assertTrue(rows.any { it is MacMqAlertCardItem })
    }
}
