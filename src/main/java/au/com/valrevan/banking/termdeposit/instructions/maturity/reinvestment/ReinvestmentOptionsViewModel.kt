/*
 * Keeps the reinvestment options screen's selections for maturity instructions (rollover term,
 * payment frequency and payment method) and its one-off navigation effects. Its state comes from a
 * shared MaturityInstructionsStore, which initialize must receive before any select method runs.
 * Each selection writes through updateSharedState, and the store's result, converted by toUiState,
 * replaces the local UiState. Choosing a new rollover term clears the frequency and payment
 * method. Choosing a frequency may preselect a payment method that matches the current
 * instruction.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment

import analytics2.Analytics
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import au.com.valrevan.banking.termdeposit.instructions.UpdateMaturityInstructionsSharedUiState
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import termdeposit.ui.ReinvestmentUiOption
import app.termdeposit.maturity2.MaturityInstructionsStore
import app.dashboard.analytics.MaturityInstructionTracker
import app.util3.ImmutableList

class ReinvestmentOptionsViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics
) : ViewModel() {

    /**
     * The select methods throw UninitializedPropertyAccessException if they run before initialize.
     */
    private lateinit var stateHolder: MaturityInstructionsStore

    /**
     * Because state lives in Compose MutableState, composables that read it recompose whenever the
     * whole UiState is replaced.
     */
    private val _state: MutableState<UiState> = mutableStateOf(UiState())
    var state: UiState
        get() = _state.value
        set(value) {
            _state.value = value
        }

    /**
     * Null means no effect is pending, and the UI clears a handled effect through clearEffect.
     */
    private val _effect: MutableState<ViewModelEffect?> = mutableStateOf(null)
    val effect: ViewModelEffect? get() = _effect.value

    fun initialize(stateHolder: MaturityInstructionsStore) {
        // Later calls are ignored, so the first store is kept and the state already built from it
        // is not reset.
        if (this::stateHolder.isInitialized) return
        this.stateHolder = stateHolder
        state = stateHolder.state.toUiState()
    }

    fun onBackClick() {
        MaturityInstructionTracker.run {
            analytics.trackReinvestmentOptions(
                eventItem = "Back"
            )
        }
        emitEffect(ViewModelEffect.BackNavigation)
    }

    fun clearEffect() {
        emitEffect(null)
    }

    /**
     * Does nothing until isComplete holds; the caller's eventItem is passed straight to analytics.
     */
    fun onContinueClick(eventItem: String) {
        if (!state.isComplete) {
            return
        }
        MaturityInstructionTracker.run {
            analytics.trackReinvestmentOptions(
                eventItem = eventItem
            )
        }
        emitEffect(ViewModelEffect.ContinueNavigation)
    }

    fun selectFrequency(item: ReinvestmentUiOption) {
        if (state.selectedFrequency == item) return
        // For example, if the item's code equals the selected rollover term's code and the
        // instruction is REINVEST_PRINCIPAL, the option whose code equals atMaturityPaymentMethod
        // is preselected with the instruction's disclaimer. In every other case the payment method
        // goes back to having no selection.
        val paymentMethodState = findPaymentMethodForTermDeposit(item)?.let {
            PaymentMethodState(
                disclaimer = state.selectedInstruction.atMaturityDisclaimer,
                selected = it
            )
        } ?: PaymentMethodState()
        state = stateHolder.updateSharedState {
            it.copy(
                selectedFrequency = item,
                paymentOptionState = paymentMethodState
            )
        }.toUiState()
    }

    fun selectPaymentMethod(item: ReinvestmentUiOption) {
        if (state.paymentMethodState.selected == item) return
        state = stateHolder.updateSharedState {
            // The new PaymentMethodState has no disclaimer, so picking a method by hand removes
            // any preselected disclaimer.
            it.copy(paymentOptionState = PaymentMethodState(selected = item))
        }.toUiState()
    }

    fun selectRolloverTerm(item: ReinvestmentUiOption) {
        if (state.selectedRollOverTerm == item) return
        // Changing the term makes the later choices invalid, so isComplete stays false until
        // frequency and payment method are chosen again.
        state = stateHolder.updateSharedState {
            it.copy(
                selectedRollOverTerm = item,
                selectedFrequency = null,
                paymentOptionState = PaymentMethodState.default
            )
        }.toUiState()
    }

    private fun emitEffect(effect: ViewModelEffect?) {
        _effect.value = effect
    }

    private fun findPaymentMethodForTermDeposit(item: ReinvestmentUiOption): ReinvestmentUiOption? {
        if (!state.hasSameTerm(item)) return null
        return when (state.selectedInstruction) {
            MaturityInstructionType.REINVEST_PRINCIPAL_INTEREST,
            MaturityInstructionType.REINVEST_PRINCIPAL ->
                state.paymentMethodState.options.first {
                    it.code == state.selectedInstruction.atMaturityPaymentMethod
                }

            else -> null
        }
    }

    /**
     * Codes are compared, not whole options, and with no rollover term selected the comparison is
     * against null.
     */
    private fun ReinvestmentOptionsViewModel.UiState.hasSameTerm(item: ReinvestmentUiOption): Boolean {
        return item.code == selectedRollOverTerm?.code
    }

    @Parcelize
    data class UiState(
        val account: TdMaturityAccountUiModel = TdMaturityAccountUiModel(),
        val selectedInstruction: MaturityInstructionType = MaturityInstructionType.NONE,
        val selectedRollOverTerm: ReinvestmentUiOption? = null,
        val selectedFrequency: ReinvestmentUiOption? = null,
        val rolloverTermOptions: ImmutableList<ReinvestmentUiOption> = ImmutableList(listOf()),
        val paymentFrequencyOptions: ImmutableList<ReinvestmentUiOption> = ImmutableList(listOf()),
        val paymentMethodState: PaymentMethodState = PaymentMethodState.default
    ) : Parcelable {
        /**
         * All four selections are needed before onContinueClick does anything.
         */
        val isComplete: Boolean
            get() = selectedInstruction != MaturityInstructionType.NONE &&
                    selectedRollOverTerm != null &&
                    selectedFrequency != null &&
                    paymentMethodState.selected != null
    }

    /**
     * By default it offers two fixed options and has no selection or disclaimer.
     */
    data class PaymentMethodState(
        @StringRes
        val disclaimer: Int? = null,
        val selected: ReinvestmentUiOption? = null,
        val options: ImmutableList<ReinvestmentUiOption> = ImmutableList(
            listOf(
                ReinvestmentUiOption("Reinvest to term deposit"),
                ReinvestmentUiOption("Pay to nominated bank account")
            )
        )
    ) : Serializable {

        /**
         * Compares against the same literal text that builds the second default option.
         */
        val isPayToBankAccount: Boolean
            get() = selected?.code == "Pay to nominated bank account"

        /**
         * Zero is treated as no disclaimer, just as null is.
         */
        val hasDisclaimer: Boolean
            get() = disclaimer != null && disclaimer != 0

        companion object {
            /**
             * The shared empty state that selectRolloverTerm resets to.
             */
            val default = PaymentMethodState()
        }
    }

    /**
     * Set by onBackClick and onContinueClick, and held until clearEffect sets it back to null.
     */
    sealed interface ViewModelEffect {
        object BackNavigation : ViewModelEffect
        object ContinueNavigation : ViewModelEffect
    }
}
