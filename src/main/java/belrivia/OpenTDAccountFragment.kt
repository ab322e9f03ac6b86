/*
 * Drives the term deposit "open account" review step and the "application pending" step that
 * follows it, based on getFlowStep(). onResume tags the screen for analytics and calls
 * viewModel.load(step). A Compose header renders viewModel.details, and the footer buttons either
 * continue the flow or refresh it. When the view model emits an MFA action, the fragment launches
 * the challenge activity under request code 325, and onActivityResult hands the parcelled result
 * back to the view model. The loading2 flow controls the scroll clue: it is raised while a
 * disclaimer is unread and cleared once the content bottom comes into view.
 */
package belrivia

import app.analytics5.ScreenTracker
import app.analytics5.Screen
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import au.com.valrevan.banking.oneclick.databinding.FragmentBaseTermDepositApplicationBinding
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.OpenTDAccountViewModel
import au.com.valrevan.mfa.model.OpenSubmitTDApplicationMfaRequestResult
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.view.applyInsetsPadding
import app.core.collectInLifecycle
import intents.openLink
import javax.inject.Inject
import app.termdeposit.navigation.TermDepositStep
import screens.OpenTDAccountScreen
import app.ui.theme.Scaffold
import app.util3.ViewModelFactory
import app.util3.viewLifecycleProperty

class OpenTDAccountFragment : TermDepositFragment() {

    /**
     * Injected in onAttachToContext; the viewModels factoryProducer reads it lazily, so the view
     * model must not be touched before injection.
     */
    @Inject
    lateinit var mOpenTdAccountViewModelFactory: ViewModelFactory<OpenTDAccountViewModel>
    override val viewModel: OpenTDAccountViewModel by viewModels(
        factoryProducer = { mOpenTdAccountViewModelFactory },
    )

    private var binding by viewLifecycleProperty<FragmentBaseTermDepositApplicationBinding>()

    private fun handleUiState(uiState: OpenTDAccountViewModel.TDAccountDetailsModel) {
        setHeaderVisible(uiState.showTitleBar)
        // A titleText of 0 means no title resource, so the current title is kept.
        uiState.titleText.takeIf { it != 0 }?.let { setTitle(it) }
    }

    override fun onButtonClick(buttonModelItem: ButtonModelItem) {
        when (buttonModelItem.id) {
            "id_term_deposit_button_primary" -> {
                // The current flow step is passed so the view model can decide which step comes
                // next.
                viewModel.onStepContinue(getFlowStep())
            }

            "id_term_deposit_button_secondary" -> {
                viewModel.onRefresh()
            }
        }
    }

    /**
     * In the pending step, back is always allowed; in other steps the base class decides.
     */
    override val isBackEnabled: Boolean get() = if (getFlowStep() == TermDepositStep.APPLICATION_PENDING) {
        true
    } else super.isBackEnabled

    companion object

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // MFA results start being observed here, before onActivityResult can post a result.
        viewModel.observeMfaResults()
    }

    override fun onAttachToContext(context: Context) {
        (context as TermDepositApplicationActivity).component.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBaseTermDepositApplicationBinding.inflate(inflater)
        binding.headerLayout.addView(ComposeView(requireContext()).apply {
            setContent {
                val uiState by viewModel.details.collectAsStateWithLifecycle(
                    lifecycleOwner = viewLifecycleOwner
                )

                val reachedBottom by viewModel.loading2.collectAsStateWithLifecycle(lifecycleOwner = viewLifecycleOwner)

                // This runs on every recomposition that reads a new uiState, so header visibility
                // and title follow each details emission.
                handleUiState(uiState = uiState)

                Scaffold {
                    OpenTDAccountScreen(
                        modifier = Modifier,
                        uiState = uiState,
                        onLinkClick = { requireActivity().openLink(it) },
                    )
                }

                // The effect restarts whenever reachedBottom changes. The clue is raised only if
                // it is off, a disclaimer is shown and the content is not already at the bottom.
                // isScrolledToBottom may itself clear the clue.
                LaunchedEffect(reachedBottom) {
                    if (reachedBottom == false &&
                        uiState.showDisclaimer == true &&
                        isScrolledToBottom() == false
                    ) {
                        viewModel.showLoading2()
                    }
                }
            }
        })
        // Bottom insets pad the error and footer areas so they clear the system bars.
        binding.layoutErrorState.applyInsetsPadding(bottom = true)
        binding.layoutFooter.applyInsetsPadding(bottom = true)
        return binding.root
    }

    private fun observeViewModel() {
        viewModel.mfaActions.observe(viewLifecycleOwner) { event ->
            val mfaAction = event.getOrNull()
            // Actions are ignored outside the open-account step. The pending state is posted
            // before launching so the view model knows a challenge is running.
            if (mfaAction != null && getFlowStep() == TermDepositStep.OPEN_ACCOUNT) {
                viewModel.postMfaResult(OpenTDAccountViewModel.Companion.MfaPendingState)
                launchMfaChallenge(
                    activityId = mfaAction.activityId,
                    mfaAction = mfaAction.mfaAction,
                )
            }
        }

        // While loading2 is true, the scroll clue is shown.
        viewModel.loading2.collectInLifecycle(viewLifecycleOwner) {
            binding.scrollClue.isVisible = it
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and results without data are ignored.
        if (requestCode == 325 && resultCode == Activity.RESULT_OK && data != null) {
            data.extras?.getParcelable<OpenSubmitTDApplicationMfaRequestResult>("extras_result")
                ?.let {
                    viewModel.postMfaResult(it)
                }
        }
    }

    override fun onResume() {
        super.onResume()
        if (getFlowStep() == TermDepositStep.OPEN_ACCOUNT) {
            ScreenTracker.setContext(Screen.m_open_acct_td_reviewsubmit)
        } else if (getFlowStep() == TermDepositStep.APPLICATION_PENDING) {
            ScreenTracker.setContext(Screen.m_open_acct_td_confirmation)
        }
        viewModel.load(getFlowStep())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.panel.imgBackArrow.setOnClickListener { viewModel.onRefresh() }
        observeViewModel()
        // The back arrow is shown only in the open-account step, and tapping it refreshes rather
        // than navigating.
        binding.panel.imgBackArrow.isVisible = getFlowStep() == TermDepositStep.OPEN_ACCOUNT
        setupScrollListener()
        setupScrollClue()
    }

    private fun setupScrollListener() {
        // The return value is discarded. The call is made only for its side effect of clearing the
        // clue once the bottom is reached.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
                _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            isScrolledToBottom()
        })
        binding.scrollView.isSmoothScrollingEnabled = true
    }

    /**
     * Returns true only when a disclaimer is shown and the first child's bottom fits within the
     * visible height plus scroll offset plus bottom padding. For example, content bottom 2000 with
     * height 1500, scrollY 450 and padding 50 gives 2000 ≤ 2000, so loading2 is cleared and true
     * is returned.
     */
    private fun isScrolledToBottom(): Boolean {
        val nestedScrollView = binding.scrollView
        if (viewModel.details.value.showDisclaimer == true) {
            val contentHeight = nestedScrollView.getChildAt(0).bottom
            // A child bottom of 0 means layout has not happened yet, so the check is skipped.
            if (contentHeight > 0) {
                if (contentHeight <= (nestedScrollView.height + nestedScrollView.scrollY + nestedScrollView.paddingBottom)) {
                    viewModel.hideLoading2()
                    return true
                }
            }
        }
        return false
    }

    private fun setupScrollClue() {
        binding.scrollClue.setOnClickListener {
            // Tapping the clue smooth-scrolls to the content's full height, which reaches the
            // bottom and triggers the listener.
            binding.scrollView.smoothScrollTo(0, binding.scrollView.getChildAt(0).height)
        }
        // The clue starts hidden in the pending step.
        if (getFlowStep() == TermDepositStep.APPLICATION_PENDING) {
            binding.scrollClue.isVisible = false
        }
    }

    /**
     * Opens the MFA challenge for the given activity id and action. The outcome is delivered to
     * onActivityResult.
     */
    private fun launchMfaChallenge(activityId: String, mfaAction: String) {
        val intent = ValrevanMfaChallengeActivity.createIntent(
            requireActivity(),
            activityId,
            mfaAction,
        )

        // The result comes back in onActivityResult under the same request code
        activityLauncher.startActivityForResultFromFragment(this, intent, 325)
    }
}
