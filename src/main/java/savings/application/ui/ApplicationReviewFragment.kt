/*
 * Gives the open-account step screen an error state with two actions. When loading fails, the
 * flag, error view and content container are passed to applyErrorStateWithSecondary, with retry
 * calling presenter.loadData and the second action opening the dashboard.
 */
package savings.application.ui

import android.content.Context
import app.intents2.AppNavigator
import app.ntb.view2.OpenAccountStepFragment
import app.ntb.view2.OpenAccountStepView
import app.ntb.view2.applyErrorStateWithSecondary
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import javax.inject.Inject

class ApplicationReviewFragment : OpenAccountStepFragment() {

    @Inject
    lateinit var macAppNavigator: AppNavigator

    private fun retryLoad(): Unit = presenter.loadData()

    private fun continueToApplication() {
        macAppNavigator.openDashboard(requireActivity())
    }

    override fun renderLoadingState(uiState: OpenAccountStepView.UiState) {
        applyErrorStateWithSecondary(
            uiState.showLoadingError,
            binding.errorStatus,
            binding.constraintContent,
            ::retryLoad,
            ::continueToApplication,
        )
    }

    /**
     * Injection runs before super.onAttachToContext so macAppNavigator is set first; under any
     * other activity nothing is injected, and the dashboard action would throw on the
     * uninitialised lateinit.
     */
    override fun onAttachToContext(context: Context) {
        (context as? SavingsApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }
}
