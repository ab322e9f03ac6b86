/*
 * Drives the screen where a term deposit holder picks what happens at maturity. The UI reads
 * getUiState and getEffect, and calls the click handlers. Choices go into a shared
 * MaturityInstructionsStore, which must be attached before fetchReinvestmentOptions or
 * selectOption runs. Product reinvestment options are loaded once through the repository and
 * cached in that store. Every UI state change is also written to the SavedStateHandle so the
 * screen can be restored.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity

import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.Analytics
import au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment.ReinvestmentOptionsViewModel
import au.com.valrevan.banking.termdeposit.instructions.model.InstructionsPageState
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import coroutine.awaitResult
import app.analytics7.AnalyticsEvents as MaturityInstructionsEvents
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import logging.Logger
import app.termdeposit.api.TermDepositRepository
import app.termdeposit.maturity2.MaturityInstructionsStore
import app.dashboard.analytics.MaturityInstructionTracker
import termdeposit.ui.ReinvestmentUiOption
import termdeposit.ui.TdInstructionAction
import app.util3.ImmutableList

class AtMaturityViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
    private val termDepositRepository: TermDepositRepository,
) : ViewModel() {

    private lateinit var stateHolder: MaturityInstructionsStore

    /**
     * A state saved before the process was recreated is used when present; otherwise the screen
     * starts from default values with no page state.
     */
    private val initialState = savedState[UI_STATE_KEY] as UiState? ?: UiState()
    private val uiState = mutableStateOf(initialState)
    /**
     * One-shot navigation signal; it stays set until clearEffect replaces it with null.
     */
    private val effect = mutableStateOf<Effect?>(null)

    // Only the first attached state holder is kept.
    fun attachStateHolder(stateHolder: MaturityInstructionsStore) {
        if (this::stateHolder.isInitialized) return
        this.stateHolder = stateHolder
    }

    fun fetchReinvestmentOptions() {
        // Options already held in the shared state need no new request.
        if (!stateHolder.state.reinvestmentOptions.isEmpty()) {
            setUiState(getUiState().copy(pageState = InstructionsPageState.LOADED))
            return
        }
        // A second call while a request is running is ignored, so repeated retries start only one
        // request.
        if (getUiState().pageState == InstructionsPageState.LOADING) return
        viewModelScope.launch {
            try {
                setUiState(getUiState().copy(pageState = InstructionsPageState.LOADING))
                val productInfo = termDepositRepository.getProductInfo("TD001MBLTDA001").awaitResult()
                stateHolder.updateSharedState { it.copy(reinvestmentOptions = productInfo.options) }
                setUiState(getUiState().copy(pageState = InstructionsPageState.LOADED))
            } catch (exception: Throwable) {
                Logger.e(exception)
                // Catching Throwable also catches cancellation; ensureActive rethrows it when the
                // scope was cancelled, so a cleared screen is not moved to ERROR.
                ensureActive()
                setUiState(getUiState().copy(pageState = InstructionsPageState.ERROR))
            }
        }
    }

    /**
     * The UI should call clearEffect after acting on the value, or the same effect is seen again.
     */
    fun getEffect(): Effect? = effect.value

    fun getUiState() = uiState.value

    fun onBackClicked() {
        MaturityInstructionsEvents.run { analytics.sendMaturityInstructionsAtMaturity("Back") }
        sendEffect(Effect.Back)
    }

    fun clearEffect() = sendEffect(null)

    fun onCloseClicked(eventItem: String) {
        MaturityInstructionTracker.run { analytics.trackError(eventItem) }
        sendEffect(Effect.Close)
    }

    fun selectOption(option: MaturityInstructionType) {
        // Picking the option already selected returns early, so the rollover term and frequency
        // chosen for it are not wiped.
        if (getUiState().selectedOption == option) return
        // For WITHDRAWAL_ONLY, the payment state gets a fixed nominated-account label but keeps
        // the options already in the store. Every other type falls back to the default payment
        // state.
        val paymentOption = when (option) {
            MaturityInstructionType.WITHDRAWAL_ONLY -> ReinvestmentOptionsViewModel.PaymentMethodState(
                null,
                ReinvestmentUiOption("Pay to nominated bank account"),
                stateHolder.state.paymentOptionState.options
            )
            else -> ReinvestmentOptionsViewModel.PaymentMethodState.default
        }
        // Rollover term and frequency are reset because they belong to the previous instruction
        // type.
        stateHolder.updateSharedState {
            it.copy(
                selectedInstruction = option,
                selectedRollOverTerm = null,
                selectedFrequency = null,
                paymentOptionState = paymentOption
            )
        }
        // The screen state is rebuilt from the shared store, but this screen's current pageState
        // is kept, so a loaded or loading page is not reset.
        setUiState(stateHolder.atMaturityUiState().copy(pageState = getUiState().pageState))
    }

    fun onNextClicked(eventItem: String) {
        // Clicks are dropped until an option is chosen and the options are LOADED, so Next never
        // carries NONE.
        if (getUiState().hasSelectedOption() && getUiState().pageState == InstructionsPageState.LOADED) {
            MaturityInstructionsEvents.run { analytics.sendMaturityInstructionsAtMaturity(eventItem) }
            sendEffect(Effect.Next(getUiState().selectedOption))
        }
    }

    fun onRetryClicked(eventItem: String) {
        MaturityInstructionTracker.run { analytics.trackError(eventItem) }
        fetchReinvestmentOptions()
    }

    fun onViewRatesClicked() {
        MaturityInstructionsEvents.run { analytics.sendMaturityInstructionsAtMaturity("View current interest rates") }
    }

    fun setUiState(state: UiState) {
        uiState.value = state
        // A load in flight is saved as NONE: after a restore no request is running, so the options
        // are fetched again instead of the spinner staying up.
        savedState[UI_STATE_KEY] =
            if (state.pageState == InstructionsPageState.LOADING) state.copy(pageState = InstructionsPageState.NONE) else state
    }

    private fun sendEffect(newEffect: Effect?) {
        effect.value = newEffect
    }

    sealed interface Effect {
        object Close : Effect
        object Back : Effect
        data class Next(val selectedOptions: MaturityInstructionType) : Effect
    }

    /**
     * Parcelable so the whole UI state can be stored in the SavedStateHandle under UI_STATE_KEY.
     */
    @Parcelize
    data class UiState(
        val pageState: InstructionsPageState = InstructionsPageState.NONE,
        val account: TdMaturityAccountUiModel = TdMaturityAccountUiModel(),
        val selectedOption: MaturityInstructionType = MaturityInstructionType.NONE,
        val showThingsYouShouldKnow: Boolean = false,
        val steps: ImmutableList<TdInstructionAction> = TdInstructionAction.emptySteps()
    ) : Parcelable {
        fun hasSelectedOption(): Boolean {
            return selectedOption != MaturityInstructionType.NONE
        }
    }

    companion object {
        private const val UI_STATE_KEY = "ui_state"
    }
}
