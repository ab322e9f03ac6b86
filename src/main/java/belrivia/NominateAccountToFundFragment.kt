/*
 * Shows the account nominating screen inside the shared term deposit step layout. The Compose
 * screen reads the view model's ui state, selections and the agreement link go back through
 * callbacks, and the step's primary button submits. The view model comes from an injected factory,
 * so the injection in onAttachToContext must happen before anything touches viewModel.
 */
package belrivia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.codes4.AppStrings
import app.util3.ViewModelFactory
import app.util3.viewLifecycleProperty
import au.com.valrevan.banking.oneclick.databinding.FragmentBaseTermDepositApplicationBinding
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.NominateAccountToFundViewModel
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.view.applyInsetsPadding
import intents.openLink
import screens.NominateAccountToFundScreen
import javax.inject.Inject

/**
 * The step where the user nominates the account that funds the term deposit: the eligible accounts
 * of NominateAccountToFundScreen, and the primary button that saves the choice.
 */
class NominateAccountToFundFragment : TermDepositFragment() {

    @Inject
    lateinit var nominateAccountToFundViewModelFactory: ViewModelFactory<NominateAccountToFundViewModel>

    override val viewModel: NominateAccountToFundViewModel by viewModels { nominateAccountToFundViewModelFactory }

    private var binding: FragmentBaseTermDepositApplicationBinding by viewLifecycleProperty()

    /**
     * The host must be TermDepositApplicationActivity, or the cast throws. Injecting before super
     * means the factory is already set when the base class's attach work runs.
     */
    override fun onAttachToContext(context: Context) {
        (context as TermDepositApplicationActivity).component.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBaseTermDepositApplicationBinding.inflate(inflater)
        // The Compose screen lives in headerLayout of the shared binding. collectAsState
        // recomposes it with each new uiStateFlow value.
        binding.headerLayout.addView(ComposeView(requireContext()).apply {
            setContent {
                val uiState by viewModel.uiStateFlow.collectAsState()
                NominateAccountToFundScreen(
                    modifier = Modifier,
                    uiState = uiState,
                    onItemSelected = viewModel::selectAccount,
                    onClickAgreement = { requireActivity().openLink(getString(AppStrings.legalLinkTarget)) },
                )
            }
        })
        // Bottom inset padding keeps the error state and the footer clear of the bottom system
        // inset.
        binding.layoutErrorState.applyInsetsPadding(bottom = true)
        binding.layoutFooter.applyInsetsPadding(bottom = true)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the account list is fetched again whenever
        // the user comes back, for example from the agreement link.
        viewModel.fetchEligibleAccounts()
    }

    override fun onButtonClick(buttonModelItem: ButtonModelItem) {
        // Only the primary button submits the selected account; other button ids are ignored here.
        if (buttonModelItem.id == "id_term_deposit_button_primary") {
            viewModel.submitSelection()
        }
    }
}
