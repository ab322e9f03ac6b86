/*
 * Maps each view-model effect to one of three navigation callbacks, then clears the effect on the
 * view model.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity

import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import kotlinx.coroutines.flow.FlowCollector

internal class AtMaturityEventCollector(
    private val onGoBack: () -> Unit,
    private val onGoToAccounts: () -> Unit,
    private val onGoNext: (selectedOptions: MaturityInstructionType) -> Unit,
    private val viewModel: AtMaturityViewModel
) : FlowCollector<AtMaturityViewModel.Effect> {

    override suspend fun emit(value: AtMaturityViewModel.Effect) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: AtMaturityViewModel.Effect) {
        when (event) {
            is AtMaturityViewModel.Effect.Back -> onGoBack()
            is AtMaturityViewModel.Effect.Close -> onGoToAccounts()
            is AtMaturityViewModel.Effect.Next -> onGoNext(event.selectedOptions)
        }
        // Clearing after every callback lets the screen's snapshotFlow, which drops repeated equal
        // values, deliver a later effect equal to this one.
        viewModel.clearEffect()
    }
}
