/*
 * Error and status screen for the savings application. It injects a dashboard navigator on attach
 * and replaces the retry error screen so that Close returns to the dashboard. It also builds the
 * status fragment for the presenter's current step.
 */
package savings.application.ui

import android.content.Context
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import content.LibContentValueTable
import app.resourceids3.ValueTable
import javax.inject.Inject
import app.intents2.AppNavigator
import app.ntb.view2.BaseApplicationFragment.CallToAction
import app.ntb.view2.BelriViaDetailsFragment

class SavingsApplicationErrorFragment : BelriViaDetailsFragment() {

    @Inject
    internal lateinit var macAppNavigator: AppNavigator

    override fun onAttachToContext(context: Context) {
        (context as? SavingsApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }

    /**
     * The generic error message is shown and the content argument is not used; Retry runs the
     * supplied callback unchanged.
     */
    override fun showRetryErrorState(content: CharSequence?, retry: () -> Unit) {
        showErrorState(icon = ValueTable.ic_error,
            title = getString(LibContentValueTable.error_title),
            content = getString(LibContentValueTable.error_message),
            primaryCta = CallToAction(getString(LibContentValueTable.retry), retry),
            secondaryCta = CallToAction(getString(LibContentValueTable.close), { openSupportNavigation(this) })
        )
    }

    /**
     * The returned fragment is tied to whatever step the presenter reports at call time.
     */
    override fun createAddCountryDialog() = ApplicationStatusFragment().withFlowStep(presenter.getCurrentStep())

    private fun openSupportNavigation(savingsApplicationErrorFragment: SavingsApplicationErrorFragment) {
        savingsApplicationErrorFragment.macAppNavigator.openDashboard(requireActivity())
    }
}
