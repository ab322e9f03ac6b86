/*
 * Shows a closure step for the selected account and drives the shared AccountClosureViewModel that
 * holds the wizard's state. onCreate injects through the host activity's component and gets the
 * activity-scoped view model before calling super. The view is inflated into a lifecycle-bound
 * binding. onViewCreated then records the final-closure event, wires the action button to advance
 * and the logo to go back, and fills the title. Both back paths track the same event and clear the
 * closure accounts.
 */
package accountclosure.ineligible

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.accountclosure.AccountClosureViewModel
import app.resources5.R
import app.ui.binding.FragmentOnlyAccountBinding
import app.util3.viewLifecycleProperty
import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity

class ClosureOnlyAccountFragment : AccountClosureFragment() {
    private lateinit var viewModel: AccountClosureViewModel

    private var binding: FragmentOnlyAccountBinding by viewLifecycleProperty()

    companion object {
        fun newInstance(): ClosureOnlyAccountFragment = ClosureOnlyAccountFragment()
    }

    private fun continueClosure(view: View) {
        viewModel.moveToNextStep()
    }

    private fun goBack(view: View) {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        // Unlike onBackPressed, this path also reloads the steps flow itself instead of handing
        // back navigation to the base class.
        viewModel.setClosureAccounts(null, true)
        viewModel.loadStepsFlow()
    }

    override fun onBackPressed(): Boolean {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        viewModel.setClosureAccounts(null, true)

        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (context as AccountClosureActivity).accountClosureUseCaseComponent.inject(this)
        // Scoping to the activity makes this the same view model instance the other closure
        // fragments use; both casts throw if the fragment is hosted elsewhere.
        viewModel = ViewModelProvider(activity as AccountClosureActivity).get(
            AccountClosureViewModel::class.java
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnlyAccountBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackFinalClosure()

        binding.actionButton.setOnClickListener(::continueClosure)
        binding.logoImage.setOnClickListener(::goBack)
        // With no selected account the title keeps whatever text the layout sets.
        viewModel.getSelectedAccount()?.let {
            binding.primaryText.text = getString(R.string.account_closure_only_account_title, it.product.productName)
        }
    }
}
