/*
 * Reuses the tax file number input screen in the savings application. On a loading error, the
 * error status and bottom layout go to applyErrorStateWithSecondary, with retry calling
 * presenter.reload and the secondary action opening the dashboard.
 */
package savings.application.ui

import android.content.Context
import app.intents2.AppNavigator
import app.ntb.view.TfnExemptionView
import app.ntb.view2.TfnInputFragment
import app.ntb.view2.applyErrorStateWithSecondary
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import javax.inject.Inject

class ApplicationSubmitFragment : TfnInputFragment() {

    @Inject
    lateinit var macAppNavigator: AppNavigator

    private fun retryLoad(): Unit = presenter.reload()

    private fun continueToApplication() {
        macAppNavigator.openDashboard(requireActivity())
    }

    override fun renderErrorState(uiState: TfnExemptionView.UiState) {
        applyErrorStateWithSecondary(
            uiState.showLoadingError,
            binding.errorStatus,
            binding.linearBottom,
            ::retryLoad,
            ::continueToApplication,
        )
    }

    /**
     * Injection runs before super.onAttachToContext and only under SavingsApplicationActivity.
     * Under any other host, the lateinit navigator is never set and the dashboard action fails.
     */
    override fun onAttachToContext(context: Context) {
        (context as? SavingsApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }
}
