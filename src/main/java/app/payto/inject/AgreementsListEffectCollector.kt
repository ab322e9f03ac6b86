/*
 * Maps the list selection to navigation: a selected id opens its details and a cleared selection
 * goes back. The state is then reset so the same choice can fire again.
 */
package app.payto.inject

import payto.viewmodel.PayToAgreementsListViewModel

class AgreementsListEffectCollector(
    private val onBack: () -> Unit,
    private val onDetails: (String) -> Unit,
    private val viewModel: PayToAgreementsListViewModel
) {
    suspend fun handleEffect(action: PayToAgreementsListViewModel.Selection?) {
        when (action) {
            is PayToAgreementsListViewModel.Selection.Selected -> {
                onDetails(action.id)
            }
            PayToAgreementsListViewModel.Selection.Cleared -> {
                onBack()
            }
            null -> Unit
        }

        viewModel.resetState()
    }
}
