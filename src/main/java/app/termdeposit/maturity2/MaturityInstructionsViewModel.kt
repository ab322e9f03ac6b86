/*
 * Keeps the term deposit maturity choices in one shared state held in a SavedStateHandle. From it
 * the class derives the UI states for the at-maturity, submit, pending summary and success steps,
 * plus the update form DTO. Steps change that state only through updateSharedState or
 * updateMaturityAccount, and both write through PersistedStateDelegate. Every builder reads the
 * state afresh and stamps the current time from the injected time provider, so its output reflects
 * the selections made up to that call. An Account must be stored under "extra_account" before
 * construction.
 */
package app.termdeposit.maturity2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import accountutil.getMaturityDateOrEmpty
import app.injection2.LoadState
import app.termdeposit.toBankAccountInput
import app.timeutil.currentTimestamp
import app.util3.ImmutableList
import app.util3.savedStateOrDefault
import au.com.valrevan.banking.termdeposit.instructions.UpdateMaturityInstructionsSharedUiState
import au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity.AtMaturityViewModel
import au.com.valrevan.banking.termdeposit.instructions.maturity.submit.InstructionsSubmitUiState
import au.com.valrevan.banking.termdeposit.instructions.maturity.success.InstructionsSuccessUiState
import au.com.valrevan.banking.termdeposit.instructions.model.InstructionsPageState
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import au.com.valrevan.termdeposit.instruction.model.NominatedAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.toTdMaturityUiAccountDateWithHardcodedCutoffTime
import com.valrevan.service.api.account.model.UpdateTermDepositMaturityFormDto
import termdeposit.TermDepositDateFormatter
import termdeposit.TermDepositFeatureFlags
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.core.FeatureFlags
import termdeposit.ui.InstructionPendingUiState
import termdeposit.ui.NominatedBankAccountUiState
import termdeposit.ui.ReinvestmentUiOption
import termdeposit.ui.TdInstructionAction
import app.clock.TimeProvider

/**
 * Holds the shared state of the maturity instruction steps and builds the UI state of each step from it.
 */
class MaturityInstructionsViewModel(
    private val savedState: SavedStateHandle,
    private val featureFlagManager: FeatureFlags,
    private val kronosRepository: TimeProvider,
) : ViewModel(), MaturityInstructionsStore {

    /**
     * requireNotNull throws IllegalArgumentException when the key is absent, so the ViewModel
     * cannot be built without an account. buildUpdateFormDto, the success state's nominated
     * accounts and the cutoff checks read this value, not the account inside the shared state.
     */
    private val account: Account = requireNotNull(
        savedState.get<Account>("extra_account"),
    ) { "Account must not be null" }

    // Persisted in the SavedStateHandle under "shared_state".
    private var sharedState: UpdateMaturityInstructionsSharedUiState by PersistedStateDelegate(
        key = "shared_state",
        savedState = savedState,
        default = UpdateMaturityInstructionsSharedUiState(account = account.toTdMaturityUiAccountDateWithHardcodedCutoffTime()),
        equality = { _, _ -> true },
        onChange = null,
    )

    /**
     * Each read goes through the delegate to the SavedStateHandle, so a builder that touches state
     * many times reads the handle each time. The delegate's equality accepts every pair, so every
     * assignment to sharedState is stored.
     */
    override val state: UpdateMaturityInstructionsSharedUiState
        get() = sharedState

    fun buildSummaryState(): InstructionPendingUiState {
        // The bank details are hidden only when a payment method is selected and its code does not
        // equal "Pay to nominated bank account", ignoring case. With no method selected, the
        // account's own nominated account is shown.
        val nominatedBankAccountUiState = if (
            this.state.selectedPaymentMethod != null &&
            this.state.selectedPaymentMethod?.code.equals("Pay to nominated bank account", ignoreCase = true).not()
        ) {
            NominatedBankAccountUiState(
                hideBankDetails = true,
            )
        } else {
            this.state.account.nominatedAccount.toBankAccountInput()
        }
        // Any selection still null becomes ReinvestmentUiOption.empty. The requested time is the
        // provider's current time, formatted when this method runs.
        return InstructionPendingUiState(
            accountName = this.state.account.displayName,
            bsbAccountNumber = this.state.account.displayBsbAccountText,
            requestedDateTime = currentTimestamp(kronosRepository).let { millis ->
                TermDepositDateFormatter.formatDateTime(millis)
            },
            maturityDate = this.state.account.maturityDate.displayDate,
            selectedRollOverTerm = this.state.selectedRollOverTerm ?: ReinvestmentUiOption.empty,
            selectedFrequency = this.state.selectedFrequency ?: ReinvestmentUiOption.empty,
            selectedPaymentMethod = this.state.selectedPaymentMethod ?: ReinvestmentUiOption.empty,
            nominatedAccountState = nominatedBankAccountUiState,
            isPollingTimedOut = this.state.isPollingTimedOut,
        )
    }

    fun buildSuccessState(): InstructionsSuccessUiState {
        // With the orchestrator flag on, the result carries only the maturity display date and the
        // polling timeout flag.
        if (TermDepositFeatureFlags.isOrchestratorEnabled(featureFlagManager)) {
            return InstructionsSuccessUiState.Orchestrator(
                this.state.account.maturityDate.displayDate,
                this.state.isPollingTimedOut
            )
        }

        // Nominated accounts are only shown for withdrawal only or when paying to a bank account
        val maybeNominatedAccounts = when {
            // For example, a reinvest instruction whose payment options are not
            // pay-to-bank-account gives None. A WITHDRAWAL_ONLY instruction always lists the saved
            // account's nominated accounts.
            this.state.selectedInstruction != MaturityInstructionType.WITHDRAWAL_ONLY &&
                    this.state.paymentOptionState.isPayToBankAccount.not() -> NominatedAccountUiModel.None

            else -> NominatedAccountUiModel.from(account.nominatedAccounts)
        }

        // This runs only with the orchestrator off, because of the early return above, which
        // matches the combined test in buildSubmitState.
        val shouldShowBanner = TermDepositDateFormatter.isWithinWindow(account.getMaturityDateOrEmpty())
        // When the banner is hidden, the cutoff time is left blank.
        val nowTimeInSydney = if (shouldShowBanner) TermDepositDateFormatter.formatNow() else ""

        // The payment method here comes from paymentOptionState.selected, while buildSummaryState
        // uses selectedPaymentMethod.
        return InstructionsSuccessUiState.AccountUplifted(
            account = this.state.account,
            requestedDateTime = currentTimestamp(kronosRepository).let { millis ->
                TermDepositDateFormatter.formatDateTime(millis)
            },
            selectedInstruction = this.state.selectedInstruction,
            selectedRollOverTerm = this.state.selectedRollOverTerm ?: ReinvestmentUiOption.empty,
            selectedFrequency = this.state.selectedFrequency ?: ReinvestmentUiOption.empty,
            selectedPaymentMethod = this.state.paymentOptionState.selected ?: ReinvestmentUiOption.empty,
            nominatedAccountState = maybeNominatedAccounts.toBankAccountInput(),
            showSubmitCutoffBanner = shouldShowBanner,
            submitCutOffTime = nowTimeInSydney,
        )
    }

    /**
     * The reducer receives the state as it is now; its result replaces the shared state and is
     * returned to the caller.
     */
    override fun updateSharedState(
        action: (UpdateMaturityInstructionsSharedUiState) -> UpdateMaturityInstructionsSharedUiState,
    ) = action(state).also { sharedState = it }

    /**
     * A new UiState is built on every call, with pageState fixed to LOADED.
     */
    override fun atMaturityUiState(): AtMaturityViewModel.UiState =
        AtMaturityViewModel.UiState(
            pageState = InstructionsPageState.LOADED,
            account = this.state.account,
            selectedOption = this.state.selectedInstruction,
            // hidden when the orchestrator flow is enabled
            showThingsYouShouldKnow = !TermDepositFeatureFlags.isOrchestratorEnabled(featureFlagManager),
            // withdrawal only uses the shorter list of steps
            steps = when {
                this.state.selectedInstruction == MaturityInstructionType.WITHDRAWAL_ONLY -> TdInstructionAction.shortActions
                else -> TdInstructionAction.allActions
            },
        )

    /**
     * Only the account inside the shared state changes; the other selections are copied over
     * unchanged.
     */
    override fun updateMaturityAccount(action: (TdMaturityAccountUiModel) -> TdMaturityAccountUiModel): TdMaturityAccountUiModel {
        val reducedAccountUiModel = action(this.state.account)
        sharedState = state.copy(account = reducedAccountUiModel)
        return reducedAccountUiModel
    }

    /**
     * The maturity date comes from the saved account. The rollover term, frequency and payment
     * method are sent as their labels, or null when nothing is selected.
     */
    override fun buildUpdateFormDto(): UpdateTermDepositMaturityFormDto {
        return UpdateTermDepositMaturityFormDto(
            maturityDate = account.getMaturityDateOrEmpty(),
            maturityInstructions = this.state.selectedInstruction.code,
            rolloverTerm = this.state.selectedRollOverTerm?.label,
            paymentFrequency = this.state.selectedFrequency?.label,
            paymentMethod = this.state.paymentOptionState.selected?.label,
        )
    }

    override fun buildSubmitState(): InstructionsSubmitUiState {
        // Same rule as in buildSuccessState, except that the nominated account comes from the
        // shared state.
        val maybeNominatedAccounts = when {
            this.state.selectedInstruction != MaturityInstructionType.WITHDRAWAL_ONLY &&
                    this.state.paymentOptionState.isPayToBankAccount.not() -> NominatedAccountUiModel.None

            else -> this.state.nominatedAccount
        }

        // The banner needs the orchestrator off and isWithinWindow true for the saved account's
        // maturity date. When it is hidden, the cutoff time is blank.
        val shouldShowBanner = TermDepositFeatureFlags.isOrchestratorEnabled(featureFlagManager).not() &&
                TermDepositDateFormatter.isWithinWindow(account.getMaturityDateOrEmpty())
        val nowTimeInSydney = if (shouldShowBanner) TermDepositDateFormatter.formatNow() else ""

        // pageState is always LOADED, and missing selections become ReinvestmentUiOption.empty, as
        // in the other builders.
        return InstructionsSubmitUiState(
            pageState = LoadState.LOADED,
            account = this.state.account,
            requestedDateTime = currentTimestamp(kronosRepository).let { millis ->
                TermDepositDateFormatter.formatDateTime(millis)
            },
            selectedInstruction = this.state.selectedInstruction,
            selectedRollOverTerm = this.state.selectedRollOverTerm ?: ReinvestmentUiOption.empty,
            selectedFrequency = this.state.selectedFrequency ?: ReinvestmentUiOption.empty,
            selectedPaymentMethod = this.state.paymentOptionState.selected ?: ReinvestmentUiOption.empty,
            nominatedAccount = maybeNominatedAccounts.toBankAccountInput(),
            showSubmitCutoffBanner = shouldShowBanner,
            submitCutoffTime = nowTimeInSydney,
            isPollingTimedOut = this.state.isPollingTimedOut
        )
    }

    companion object {
        /**
         * Two fixed options; the second value is the same text that buildSummaryState compares
         * payment method codes against.
         */
        private val paymentOptions: ImmutableList<ReinvestmentUiOption> =
            ImmutableList(
                listOf(
                    ReinvestmentUiOption(value = "Reinvest to term deposit"),
                    ReinvestmentUiOption(value = "Pay to nominated bank account"),
                )
            )

        /**
         * Returns the same list instance on every call.
         */
        fun getPaymentOptions(): ImmutableList<ReinvestmentUiOption> = paymentOptions
    }
}

/**
 * Property stored in a [SavedStateHandle]; the property name is used as key when [key] is null.
 */
private class PersistedStateDelegate<T>(
    private val key: String?,
    private val savedState: SavedStateHandle,
    private val default: T,
    private val equality: (T, T) -> Boolean,
    private val onChange: ((T) -> Unit)?,
) : ReadWriteProperty<Any?, T> {

    /**
     * Nothing is cached in the delegate, so every read goes to the handle under the key, or under
     * the property name when key is null.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        savedState.savedStateOrDefault(key ?: property.name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Writes use the same key rule as reads, so a value set here is found by getValue.
        val stateKey = key ?: property.name
        // the new value is only stored when equality(old, new) returns true
        if (equality(getValue(thisRef, property), value)) {
            savedState[stateKey] = value
            // onChange receives the value just stored; it is skipped when null, as it is for
            // sharedState.
            onChange?.invoke(value)
        }
    }
}
