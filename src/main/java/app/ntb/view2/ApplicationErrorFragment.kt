/*
 * Shows a fixed error status screen inside an application flow and lets the user retry. On attach
 * it takes its dependencies from the host activity's component. The view is inflated from
 * ErrorStatusBinding and filled with error resources once created. Its single button hands control
 * back to the base fragment's resetStep.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resourceids3.ValueTable
import app.resources5.ErrorResources
import app.view.binding.ErrorStatusBinding
import au.com.valrevan.banking.selralor.view.activity.StepFragmentActivity
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import au.com.valrevan.widget.ErrorStatusView

class ApplicationErrorFragment : BaseApplicationFragment() {

    /**
     * Set only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ErrorStatusBinding

    /**
     * Each safe cast gives null for any other host type, so only a matching line injects, and a
     * host of none of these types injects nothing.
     */
    override fun onAttachToContext(context: Context) {
        // Inject from whichever application flow hosts this fragment
        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
        (context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent?.inject(this)
        (context as? NtbTxnApplicationActivity)?.getUsecaseComponent()?.injectOfferFragment(this)
        (context as? StepFragmentActivity)?.useCaseComponent?.inject(this)
        (context as? SavingsApplicationActivity)?.component?.inject(this)
        // Called after injection, so the base class runs with this fragment's dependencies already
        // in place.
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = ErrorStatusBinding.inflate (layoutInflater)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every text comes from an ErrorResources string id, and the primary button's action is a
        // reference to onRetry.
        binding.statusView.populate(
            icon = ErrorResources.errorIcon,
            title = getString(ErrorResources.errorTitle),
            content = getString(ErrorResources.errorMessage),
            primaryCta = ErrorStatusView.CallToAction(
                name = getString(ErrorResources.errorButton),
                action = this::onRetry
            )
        )
    }

    private fun onRetry() {
        resetStep()
    }
}
