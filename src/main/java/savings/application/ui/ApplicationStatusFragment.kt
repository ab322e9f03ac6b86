/*
 * Reuses the country search dialog inside the savings application. Its error view and list go to
 * applyErrorStateWithSecondary, with retry calling presenter.refreshContent and the secondary
 * action leaving for the dashboard.
 */
package savings.application.ui

import android.content.Context
import app.intents2.AppNavigator
import app.ntb.view.SearchView
import app.ntb.view2.CountrySearchDialogFragment
import app.ntb.view2.applyErrorStateWithSecondary
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import javax.inject.Inject

class ApplicationStatusFragment : CountrySearchDialogFragment() {

    @Inject
    lateinit var macAppNavigator: AppNavigator

    private fun retryLoad(): Unit = presenter.refreshContent()

    private fun continueToApplication() {
        macAppNavigator.openDashboard(requireActivity())
    }

    override fun updateErrorState(uiState: SearchView.UiState) {
        applyErrorStateWithSecondary(
            uiState.showLoadingError,
            binding.errorView,
            binding.list,
            ::retryLoad,
            ::continueToApplication,
        )
    }

    /**
     * Only a SavingsApplicationActivity host injects the navigator, and this is done before the
     * base attach logic. With another host, macAppNavigator stays uninitialised and
     * continueToApplication would throw.
     */
    override fun onAttachToContext(context: Context) {
        (context as? SavingsApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }
}
