/*
 * Maps each view model effect to the caller's navigation callbacks: back effects call onBackClick
 * and continue effects call onContinueClick. Any other effect is ignored.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment

import kotlinx.coroutines.flow.FlowCollector

internal class ReinvestmentEventCollector(
    private val onBackClick: (() -> Unit)?,
    private val onContinueClick: (() -> Unit)?,
    private val viewModel: ReinvestmentOptionsViewModel
): FlowCollector<ReinvestmentOptionsViewModel.ViewModelEffect> {

    override suspend fun emit(value: ReinvestmentOptionsViewModel.ViewModelEffect) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: ReinvestmentOptionsViewModel.ViewModelEffect) {
        when (event) {
            is ReinvestmentOptionsViewModel.ViewModelEffect.BackNavigation -> onBackClick?.invoke()
            is ReinvestmentOptionsViewModel.ViewModelEffect.ContinueNavigation -> onContinueClick?.invoke()
            else -> Unit
        }
        // This runs for every effect, including ignored ones and those whose callback is null, so
        // each handled effect is cleared.
        viewModel.clearEffect()
    }
}
