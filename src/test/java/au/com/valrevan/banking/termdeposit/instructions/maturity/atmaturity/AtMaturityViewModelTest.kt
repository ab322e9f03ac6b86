/*
 * Tests the at-maturity view model together with a shared state holder, both made by their
 * factories with stub collaborators. The holder is built from a saved state carrying the deposit.
 * The view model is attached to that holder and put into the loaded page state. Each test then
 * drives selectOption and onNextClicked and reads back the view model's effect, the holder's state
 * and the update form the holder builds. JUnit creates a new test instance per test, so each test
 * starts from a fresh holder and view model.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity

import analytics2.Analytics
import androidx.lifecycle.SavedStateHandle
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.termdeposit.api.TermDepositRepository
import app.termdeposit.inject.AtMaturityViewModelFactory
import app.termdeposit.maturity2.ViewModelFactory
import au.com.valrevan.banking.termdeposit.instructions.model.InstructionsPageState
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Term
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.Calendar

/**
 * The at-maturity step's rules, with the view models made by the component's factories: Next waits
 * for a choice, withdrawing pays the nominated account, and a new choice drops the old payment.
 */
@RunWith(RobolectricTestRunner::class)
class AtMaturityViewModelTest {

    /**
     * Builds a dynamic proxy of interface T whose every call returns null, for collaborators whose
     * answers these tests do not check.
     */
    private inline fun <reified T> quiet(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Every flag reads as off, so the holder follows its disabled-feature behaviour.
     */
    private val flags = object : FeatureFlags {
        override fun observeFeatureFlags(): Observable<Boolean> = Observable.just(false)
        override fun isFeatureEnabled(featureName: String) = false
        override fun refresh() {}
    }

    /**
     * Only now and isTimeSynced give values; every other call throws, so the test fails loudly if
     * the code under test reaches one of them.
     */
    private val clock = object : TimeProvider {
        override fun getCurrentFinancialYear(calendar: Calendar) = throw UnsupportedOperationException()
        override fun getCurrentCalendarYear(calendar: Calendar) = throw UnsupportedOperationException()
        override fun gePastYearToNow(calendar: Calendar) = throw UnsupportedOperationException()
        override fun now() = 1_767_225_600_000L
        override fun getCalendarAt(timestamp: Long) = throw UnsupportedOperationException()
        override fun getNowFormatted(desiredFormat: String) = throw UnsupportedOperationException()
        override fun getDateFormatted(desiredFormat: String) = throw UnsupportedOperationException()
        override fun isTimeSynced() = true
    }

    private val account = Account(
        id = "td-1", resourceId = "TD-0001", nickname = "Six Month Term Deposit",
        term = Term(termDays = 182, startDate = "2026-12-30", maturityDate = "2027-06-30"),
    )

    /**
     * The holder reads the deposit from the saved-state key extra_account; its state and
     * buildUpdateFormDto are what the assertions inspect.
     */
    private val store = ViewModelFactory.newInstance(SavedStateHandle(mapOf("extra_account" to account)), flags, clock)
    private val viewModel = AtMaturityViewModelFactory.newInstance(SavedStateHandle(), quiet<Analytics>(), quiet<TermDepositRepository>())
        .apply {
            // The view model writes payment and term choices into the attached holder, which is
            // why the assertions read store.state.
            attachStateHolder(store)
            // The page is set to LOADED directly rather than loaded through the null-answering
            // repository.
            setUiState(getUiState().copy(pageState = InstructionsPageState.LOADED))
        }

    @Test
    fun nextWaitsForAChoiceAndWithdrawingPaysTheNominatedAccount() {
        // Next with no option selected yields no effect, so getEffect stays null.
        viewModel.onNextClicked("Next")
        assertNull(viewModel.getEffect())

        // Selecting withdrawal also sets the holder's payment option, whose code is checked below.
        viewModel.selectOption(MaturityInstructionType.WITHDRAWAL_ONLY)
        viewModel.onNextClicked("Next")

        assertEquals(AtMaturityViewModel.Effect.Next(MaturityInstructionType.WITHDRAWAL_ONLY), viewModel.getEffect())
        assertEquals("Pay to nominated bank account", store.state.paymentOptionState.selected?.code)
        // The form carries the instruction's text label and the maturity date taken from the
        // deposit's Term.
        val form = store.buildUpdateFormDto()
        assertEquals("Withdraw funds", form.maturityInstructions)
        assertEquals("2027-06-30", form.maturityDate)
    }

    @Test
    fun choosingToReinvestDropsTheWithdrawalsPaymentAndTerm() {
        // Withdrawal is chosen first so that a payment is filled in, which lets the reinvest
        // choice show that switching clears it.
        viewModel.selectOption(MaturityInstructionType.WITHDRAWAL_ONLY)
        viewModel.selectOption(MaturityInstructionType.REINVEST_PRINCIPAL_INTEREST)

        assertEquals(MaturityInstructionType.REINVEST_PRINCIPAL_INTEREST, viewModel.getUiState().selectedOption)
        // Both the payment option and the rollover term end up null, and the built form has no
        // payment method.
        assertNull(store.state.paymentOptionState.selected)
        assertNull(store.state.selectedRollOverTerm)
        assertNull(store.buildUpdateFormDto().paymentMethod)
    }
}
