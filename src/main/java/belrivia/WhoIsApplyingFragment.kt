/*
 * Runs the term deposit step where the user picks who is applying. The hosting activity's
 * component injects the view model factory on attach, before anything reads the view model. The
 * view then puts a Compose screen into the binding's header, and that screen redraws from the view
 * model's UI state. Picking an option updates the view model and its bottom buttons, and resuming
 * the fragment reloads data. The primary button branches on the stored choice and account flags:
 * it advances in the view model, starts the view model's intent or opens an email.
 */
package belrivia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import termdeposit.ui.TermDepositStrings as Strings
import app.ui.theme.AppTheme
import app.util3.ViewModelFactory
import app.util3.viewLifecycleProperty
import au.com.valrevan.banking.oneclick.databinding.FragmentBaseTermDepositApplicationBinding
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.WhoIsApplyingViewModel
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.repository.termdeposit.model.WhoIsApplyingOptions
import au.com.valrevan.view.applyInsetsPadding
import intents.sendEmail
import javax.inject.Inject
import screens.WhoIsApplyingFragmentContent

/**
 * Choosing if applying for between yourself, a joint account or a company / trust
 */
class WhoIsApplyingFragment : TermDepositFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<WhoIsApplyingViewModel>

    /**
     * The factory lambda runs on first access of viewModel, so that access must come after
     * injection in onAttachToContext.
     */
    override val viewModel: WhoIsApplyingViewModel by viewModels<WhoIsApplyingViewModel> { viewModelFactory }

    /**
     * Assigned in onCreateView and read in onViewCreated, so it must not be touched before the
     * view exists.
     */
    private var binding: FragmentBaseTermDepositApplicationBinding by viewLifecycleProperty()

    /**
     * Reads the current snapshot; reading it inside a composable makes that composable recompose
     * when the state changes.
     */
    private fun readState(state: State<WhoIsApplyingViewModel.WhoIsApplyingUIState>) = state.value

    /**
     * Passed to the Compose content as the text tap handler; it records the learn-more event, then
     * opens an email built from the tapped message.
     */
    private fun showMessage(message: String){
        viewModel.trackAlertLearnMore()
        sendEmail(requireContext(), message)
    }
    private fun onOptionSelected(options: WhoIsApplyingOptions){
        viewModel.selectApplying(options)
        // The bottom buttons are recomputed for the current flow step, so the primary button
        // reflects the new choice.
        viewModel.updateBottomButtons(getFlowStep(), this)
    }

    /**
     * Wired to the panel button in onViewCreated; the clicked view is ignored.
     */
    private fun onContinueClicked(view: View) {
        viewModel.onRefresh()
    }

    private fun launchNextStep(){
        startActivity(viewModel.getTermDepositAppIntent())
    }

    @Composable
    private fun buildApplicantContent(
        state: State<WhoIsApplyingViewModel.WhoIsApplyingUIState>,
    ) {
        val uiState = readState(state)

        WhoIsApplyingFragmentContent(
            modifier = Modifier,
            uiState = uiState,
            onSelectText = ::showMessage,
            onSelectOption = ::onOptionSelected,
        )
    }

    @Composable
    private fun BuildScreen() {
        // collectAsState re-runs this composable each time the UI state flow emits.
        val state = viewModel.getUiState().collectAsState()
        AppTheme() {
            buildApplicantContent(
                state = state,
            )
        }
    }

    override fun onButtonClick(buttonModelItem: ButtonModelItem) {
        // Button ids are matched as plain strings, and any other id is ignored.
        when (buttonModelItem.id) {
            "id_term_deposit_button_primary" -> {
                // The choice is read from the state at click time, and any value not listed below
                // does nothing.
                when (viewModel.getUiState().value.applying) {
                    // For example, JUST_ME with haveEligibleAccounts true calls onNextClicked, and
                    // with it false starts the view model's intent instead.
                    WhoIsApplyingOptions.JUST_ME ->
                        if (viewModel.getUiState().value.haveEligibleAccounts) {
                            viewModel.onNextClicked()
                        } else {
                            launchNextStep()
                        }
                    WhoIsApplyingOptions.WITH_SOMEONE_ELSE ->
                        if (viewModel.getUiState().value.haveJointAccounts) {
                            viewModel.onNextClicked()
                        } else {
                            launchNextStep()
                        }
                    // This option never advances the flow here: it records the dismiss event and
                    // opens an email with the company or trust text.
                    WhoIsApplyingOptions.COMPANY_TRUST -> {
                        viewModel.trackAlertDismiss()
                        val message = resources.getString(Strings.companyTrustEmail)
                        sendEmail(requireContext(), message)
                    }
                    else -> Unit
                }
            }
            "id_term_deposit_button_secondary" -> {
                viewModel.continueApplication()
            }
        }

    }

    /**
     * Each back check calls isLoadingAllowed on the view model, then returns the parent's value
     * unchanged.
     */
    override val isBackEnabled: Boolean get() {
        viewModel.isLoadingAllowed()
        return super.isBackEnabled
    }

    override fun onAttachToContext(context: Context) {
        (context as TermDepositApplicationActivity).component.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The Compose screen is added to headerLayout rather than replacing the inflated layout.
        binding = FragmentBaseTermDepositApplicationBinding.inflate(inflater).apply {
            headerLayout.addView(ComposeView(requireContext()).apply {
                setContent {
                    BuildScreen()
                }
            })
            layoutErrorState.applyInsetsPadding(bottom = true)
            layoutFooter.applyInsetsPadding(bottom = true)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.track(Screen.m_open_acct_td_applicanttype)
        // Loading on every resume refreshes the state after returning from the started activity or
        // the email app.
        viewModel.load()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(Strings.whoIsApplyingTitle)
        binding.panel.button.setOnClickListener(::onContinueClicked)
    }

}
