/*
 * Runs the overseas tax residency step of a term deposit application through a TaxStatusViewModel.
 * On attach, the host activity's component injects the view model factory, and the view model is
 * built from it on first use. The view shows the panel title, wires the continue button and
 * renders each item the view model emits into the body layout.
 */
package belrivia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.util3.ViewModelFactory
import app.util3.viewLifecycleProperty
import au.com.valrevan.banking.oneclick.R
import au.com.valrevan.banking.oneclick.databinding.FragmentBaseTermDepositApplicationBinding
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.TaxStatusViewModel
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.renderModelItem
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import javax.inject.Inject

class BelriViaResidencyFragment : TermDepositFragment() {

    private var binding: FragmentBaseTermDepositApplicationBinding by viewLifecycleProperty()

    @Inject
    lateinit var belriViaResidentViewModelFactory: ViewModelFactory<TaxStatusViewModel>

    override val viewModel: TaxStatusViewModel by viewModels { belriViaResidentViewModelFactory }

    override fun onAttachToContext(context: Context) {
        (context as TermDepositApplicationActivity).component.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentBaseTermDepositApplicationBinding.inflate(inflater)
        // The error state and the footer both get bottom inset padding.
        binding.layoutErrorState.applyInsetsPadding(bottom = true)
        binding.layoutFooter.applyInsetsPadding(bottom = true)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first.
        viewModel.showChoiceGroup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.panel.text.setText(getString(R.string.overseas_tax_resident_title))
        binding.panel.button.setOnClickListener(::onContinueClicked)
        observeState()
    }

    private fun observeState() {
        viewModel.items.observe(viewLifecycleOwner, ::renderItem)
    }

    private fun renderItem(baseModelItem: BaseModelItem) {
        (view as ViewGroup).beginAutoTransition()
        binding.layoutBody.renderModelItem(modelItemRendererProvider, baseModelItem)
    }

    private fun onContinueClicked(view: View) {
        // The clicked view is ignored.
        viewModel.reloadApplication()
    }
}
