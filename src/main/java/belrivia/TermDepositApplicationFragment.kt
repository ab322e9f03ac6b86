/*
 * Lists the accounts that can fund a term deposit and handles the submit and refresh actions.
 * Dependencies are injected from the host activity's component in onAttachToContext. The view
 * model is created lazily with the injected factory, so injection has to happen before the view
 * model is first read. Each resume reloads the eligible accounts. The view model's pages are
 * observed for the view's lifetime and rendered into headerLayout. Button taps are routed to the
 * view model by the button's id.
 */
package belrivia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.analytics5.ScreenTracker
import app.analytics5.Screen
import termdeposit.ui.TermDepositStrings
import app.util3.ViewModelFactory2
import app.util3.viewLifecycleProperty
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.TDFundingAccountViewModel
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.renderModelItems
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.banking.oneclick.databinding.FragmentBaseTermDepositApplicationBinding
import javax.inject.Inject

class TermDepositApplicationFragment : TermDepositFragment() {

    @Inject
    lateinit var selectAccountToFundViewModelFactory: ViewModelFactory2<TDFundingAccountViewModel>

    /**
     * This delegate is lazy, so the factory is not read until the first access, which comes after
     * injection in onAttachToContext.
     */
    override val viewModel: TDFundingAccountViewModel by viewModels<TDFundingAccountViewModel> {
        selectAccountToFundViewModelFactory
    }

    private var binding: FragmentBaseTermDepositApplicationBinding by viewLifecycleProperty()

    /**
     * Only works when the host is TermDepositApplicationActivity; any other context fails the cast
     * with an exception.
     */
    override fun onAttachToContext(context: Context) {
        (context as TermDepositApplicationActivity).component.inject(this)
        // Injection runs before the superclass handler, so injected members are already set when
        // that code runs.
        super.onAttachToContext(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBaseTermDepositApplicationBinding.inflate(inflater)

        // Adds bottom inset padding to both the error layout and the footer, so their content
        // clears the bottom system inset.
        binding.layoutErrorState.applyInsetsPadding(bottom = true)
        binding.layoutFooter.applyInsetsPadding(bottom = true)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.setContext(Screen.m_open_nominate_acct)
        // Runs on every resume, not only the first one, so the list is refreshed again when the
        // user returns to this screen.
        viewModel.loadEligibleAccounts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(TermDepositStrings.selectAccountTitle)

        binding.panel.actionButton.setOnClickListener {
            // Performs the same refresh as the secondary button in onButtonClick.
            viewModel.onRefresh()
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // never touches a binding that has been released.
        viewModel.pages.observe(
            viewLifecycleOwner, ::renderItems
        )
    }

    private fun renderItems(items: List<BaseModelItem>) {
        // The transition is started before the items are re-rendered, so the rendering changes
        // come after it begins.
        binding.root.beginAutoTransition()

        binding.headerLayout.renderModelItems(modelItemRendererProvider, items)
    }

    override fun onButtonClick(buttonModelItem: ButtonModelItem) {
        // An id other than these two is ignored.
        when (buttonModelItem.id) {
            "id_term_deposit_button_primary" -> viewModel.submitApplication()
            "id_term_deposit_button_secondary" -> viewModel.onRefresh()
        }
    }
}
