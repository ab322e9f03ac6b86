package app.payto.inject

import payto.viewmodel.PayToNavigationViewModel

internal class OnboardingEffectCollector(
    private val onBack: () -> Unit,
    private val onNext: () -> Unit,
    private val viewModel: PayToNavigationViewModel
) {
    suspend fun handleEffect(action: PayToNavigationViewModel.Step?) {
        when (action) {
            PayToNavigationViewModel.Step.BACK -> onBack()
            PayToNavigationViewModel.Step.NEXT -> onNext()
            null -> Unit
        }

        // The step is cleared after every value, null included, once the navigation callback has
        // returned, so the same step can fire again.
        viewModel.clearStep()
    }
}
