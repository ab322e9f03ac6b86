/*
 * Backs the success screen. It reads its state once from SavedStateHandle under "ui_state" and, if
 * nothing is saved there, falls back to an Orchestrator with an empty maturity date. It never
 * writes the state back. trackEvent sends the acknowledgement analytics, using the state's
 * additionalInfo as extra detail, and then sets the Clicked event. The event stays set until
 * clearEvent resets it to null.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.success

import analytics2.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics7.AnalyticsEvents
import k0.B0_2
import k0.I1_2

class InstructionsSuccessViewModel(
    private val savedState: SavedStateHandle,
    private val analytics: Analytics,
) : ViewModel() {

    private val _uiState: B0_2<InstructionsSuccessUiState> = I1_2.j(
        savedState.get<InstructionsSuccessUiState>("ui_state") ?: InstructionsSuccessUiState.Orchestrator(
            maturityDate = ""
        ),
        null,
        2,
        null,
    )
    private val _event: B0_2<InstructionsSuccessEvent?> = I1_2.j(null, null, 2, null)

    val event: InstructionsSuccessEvent?
        get() = _event.value
    val uiState: InstructionsSuccessUiState
        get() = _uiState.value

    fun trackEvent(eventItem: String) {
        AnalyticsEvents.run {
            analytics.sendTdMaturityInstructionsAcknowledgement(
                eventItem,
                uiState.additionalInfo(),
            )
        }
        // Clicked is set only after the analytics call returns, so whoever reads event sees it
        // once tracking has already been sent.
        setEvent(InstructionsSuccessEvent.Clicked)
    }

    fun clearEvent() {
        setEvent(null)
    }

    private fun setEvent(event: InstructionsSuccessEvent?) {
        _event.value = event
    }

    sealed interface InstructionsSuccessEvent {
        object Clicked : InstructionsSuccessEvent
    }
}
