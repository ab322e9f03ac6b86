/*
 * Hosts the term deposit base layout as a loading screen, with its title and footer hidden.
 * Dependencies are injected from the hosting activity's component when the fragment attaches, and
 * the view model is built lazily from the injected factory. The binding is created in onCreateView
 * and only read afterwards. Every resume asks the view model to load again.
 */
package belrivia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import au.com.valrevan.banking.oneclick.databinding.FragmentBaseTermDepositApplicationBinding
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.LoadOrInitApplicationViewModel
import au.com.valrevan.view.applyInsetsPadding
import app.util3.ViewModelFactory2
import app.util3.setVisibleOrInvisible
import app.util3.viewLifecycleProperty
import javax.inject.Inject

class BaseTermDepositApplicationFragment : TermDepositFragment() {
    @Inject
    lateinit var loadOrInitApplicationViewModelFactory: ViewModelFactory2<LoadOrInitApplicationViewModel>

    private var binding: FragmentBaseTermDepositApplicationBinding by viewLifecycleProperty()

    override val viewModel: LoadOrInitApplicationViewModel by viewModels { loadOrInitApplicationViewModelFactory }

    override fun onAttachToContext(context: Context) {
        (context as TermDepositApplicationActivity).component.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBaseTermDepositApplicationBinding.inflate(inflater)

        binding.layoutErrorState.applyInsetsPadding(bottom = true)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on first creation, so returning to the screen
        // triggers another load.
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.panel.layoutTitle.setVisibleOrInvisible(false)
        binding.layoutFooter.setVisibleOrInvisible(false)
    }
}
