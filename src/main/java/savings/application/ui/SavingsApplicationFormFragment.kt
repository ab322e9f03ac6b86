/*
 * Gives the savings options list an error screen. Its Retry runs the caller's callback, and its
 * Close opens the dashboard through a navigator that is injected when the fragment is attached to
 * a SavingsApplicationActivity.
 */
package savings.application.ui

import android.content.Context
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import content.LibContentValueTable
import app.address.CommonOptionsListFragment
import app.resourceids3.ValueTable
import javax.inject.Inject
import app.intents2.AppNavigator
import app.ntb.view2.BaseApplicationFragment.CallToAction

class SavingsLoadErrorFragment : CommonOptionsListFragment() {

    @Inject
    lateinit var macAppNavigator: AppNavigator

    override fun showRetryErrorState(content: CharSequence?, retry: () -> Unit) {
        showErrorState(icon = ValueTable.ic_error,
            title = getString(LibContentValueTable.error_title),
            content = getString(LibContentValueTable.error_message),
            primaryCta = CallToAction(getString(LibContentValueTable.retry), retry),
            secondaryCta = CallToAction(getString(LibContentValueTable.close)) {
                // Reads the injected navigator, so it throws if injection was skipped because the
                // host was a different activity.
                macAppNavigator.openDashboard(requireActivity())
            }
        )
    }

    override fun onAttachToContext(context: Context) {
        (context as? SavingsApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }
}
