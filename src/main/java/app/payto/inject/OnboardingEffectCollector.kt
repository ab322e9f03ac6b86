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

        // goNext() runs after every step, null included, once the navigation callback has
        // returned.
        viewModel.goNext()
    }
}
