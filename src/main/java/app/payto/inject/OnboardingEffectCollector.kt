package app.payto.inject

import payto.viewmodel.PayToNavigationViewModel

class OnboardingEffectCollector(
    private val onBack: () -> Unit,
    private val onNext: () -> Unit,
    private val viewModel: PayToNavigationViewModel
) {
    suspend fun handleEffect(action: PayToNavigationViewModel.Step2?) {
        when (action) {
            PayToNavigationViewModel.Step2.BACK -> onBack()
            PayToNavigationViewModel.Step2.NEXT -> onNext()
            null -> Unit
        }

        // goNext() runs after every step, null included, once the navigation callback has
        // returned.
        viewModel.goNext()
    }
}
