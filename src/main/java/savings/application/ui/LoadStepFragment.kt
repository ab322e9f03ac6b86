/*
 * Shows a loading screen for the savings application and reacts to StartupViewModel's load state.
 * Loading restores the default layout and hides the ineligibility panel, ready starts the current
 * flow step, and an error shows either a Compose ineligibility panel or a retry dialog. Injection
 * in onAttachToContext, the chat launcher from onCreate and the binding from onCreateView all
 * happen before the observer registered in onViewCreated can fire.
 */
package savings.application.ui

import analytics2.trackScreenClick
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import savings.SavingsAccountIneligibleErrorUi
import content.LibContentValueTable
import app.core.FeatureFlags
import app.view.binding.ComposeProgressBinding
import app.util3.ViewModelFactory
import app.dashboard.feature.FeatureFlag
import app.resourceids3.ValueTable
import javax.inject.Inject
import app.intents2.AppNavigator
import app.intents2.IntentNavigator
import app.ntb.view2.BaseApplicationFragment
import app.ntb.view2.BaseApplicationFragment.CallToAction
import app.analytics4.ScreenName
import app.support.request.SupportRequestType
import app.ui.theme.Scaffold
import app.factories.StartupViewModel

class LoadStepFragment : BaseApplicationFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<StartupViewModel>

    @Inject
    internal lateinit var macAppNavigator: AppNavigator

    private lateinit var binding: ComposeProgressBinding

    @Inject
    internal lateinit var appNav: IntentNavigator

    @Inject
    internal lateinit var features: FeatureFlags
    private lateinit var chatLauncher: ChatLauncher

    /**
     * Created lazily on first access, which first happens in onViewCreated, after injection has
     * set viewModelFactory.
     */
    private val viewModel: StartupViewModel by viewModels { viewModelFactory }

    override fun onAttachToContext(context: Context) {
        (context as? SavingsApplicationActivity)?.component?.inject2(this)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs an attached activity, so it is built here rather than at declaration; it is only
        // used when the Q_CHAT flag is off.
        chatLauncher = MiawChatLauncher(appNav, activityLauncher, requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ComposeProgressBinding.inflate(layoutInflater)
        binding.errorView.setGone()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // handler never works on a binding from an earlier view.
        viewModel.getLoadState().observe(viewLifecycleOwner) { state ->
            handleUiState(this, state)
        }
    }

    private fun handleUiState(loadStepFragment: LoadStepFragment, state: StartupViewModel.LoadState) {
        // Branches are checked in order: a state that is both loading and ready only takes the
        // loading branch, and a state matching none of the three changes nothing. For an error,
        // code "approverIneligible" shows the Compose panel and any other code shows the retry
        // dialog.
        when {
            state.isLoading() -> {
                loadStepFragment.applyDefaultLayout()
                hideIneligibilityError()
            }
            state.isReady() -> loadStepFragment.observeCurrentStep().subscribe()
            state.hasError() -> {
                when (state.getErrorCode()) {
                    "approverIneligible" -> showIneligibilityError()
                    else -> showRetryErrorDialog()
                }
            }
        }
    }

    private fun showRetryErrorDialog() {
        // Retry resets the layout and asks the view model to fetch the current time again; if that
        // publishes a new load state, the observer routes it back through handleUiState. Close
        // leaves the flow for the dashboard.
        showErrorState(icon = ValueTable.ic_error,
            title = getString(LibContentValueTable.error_title),
            content = getString(LibContentValueTable.error_message),
            primaryCta = CallToAction(getString(LibContentValueTable.retry)) { retryFromError(this) },
            secondaryCta = CallToAction(getString(LibContentValueTable.close)) { openMacAppNavigatorOnRetry(this) }
        )
    }

    private fun showIneligibilityError() {
        binding.composeView.apply {
            visibility = View.VISIBLE
            // Each call replaces the composition, and a later loading state hides the view again
            // through hideIneligibilityError.
            setContent { showIneligibilityErrorContent(this@LoadStepFragment) }
        }
    }

    @Composable
    private fun showIneligibilityErrorContent(loadStepFragment: LoadStepFragment) {
        Scaffold {
            showIneligibilityErrorBody(loadStepFragment)
        }
    }

    @Composable
    private fun showIneligibilityErrorBody(loadStepFragment: LoadStepFragment) {
        // The timeZone argument receives whatever getCurrentTime returns when this is composed.
        SavingsAccountIneligibleErrorUi(
            onClickStartLiveChat = { startLiveChat(loadStepFragment) },
            onClickGoToAccounts = { openMacAppNavigator(loadStepFragment) },
            timeZone = loadStepFragment.viewModel.getCurrentTime()
        )
    }

    private fun hideIneligibilityError() {
        binding.composeView.visibility = View.GONE
    }

    private fun startLiveChat(loadStepFragment: LoadStepFragment) {
        with(loadStepFragment) {
            analytics.trackScreenClick(
                "Start Live Chat",
                ScreenName.SAVINGS_OPEN_TFN.label
            )
            val dorveNoProperties = DorveNoProperties(
                SupportRequestType.SAVINGS_OPEN_TFN.label,
                "",
                ChatTopics.OPEN_ACCOUNT,
                DorveNoHelpOption.TRANSACTION_AND_SAVINGS_ACCOUNTS
            )
            // With Q_CHAT on, chat opens as an activity whose entry tag is the entry point's
            // string form prefixed with Q_CONTEXTUAL_, and the host must be a BaseActivity or the
            // cast throws. With it off, the launcher built in onCreate starts the chat with the
            // plain entry point.
            if (features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
                activityLauncher.startActivity(
                    requireActivity() as BaseActivity,
                    appNav.openChat(
                        by = "Q_CONTEXTUAL_${ChatLauncher.ChatEntryPoint.OPEN_TRANSACTION_AND_SAVINGS_ACCOUNTS_INELIGIBLE_ERROR}",
                        dorveNoProperties = dorveNoProperties
                    )
                )
            } else {
                chatLauncher.startContextualChat(
                    dorveNoProperties = dorveNoProperties,
                    by = ChatLauncher.ChatEntryPoint.OPEN_TRANSACTION_AND_SAVINGS_ACCOUNTS_INELIGIBLE_ERROR
                )
            }
        }
    }

    private fun openMacAppNavigator(loadStepFragment: LoadStepFragment) {
        // Both this and openMacAppNavigatorOnRetry open the dashboard from the hosting activity.
        loadStepFragment.macAppNavigator.openDashboard(loadStepFragment.requireActivity())
    }

    private fun retryFromError(loadStepFragment: LoadStepFragment) {
        loadStepFragment.applyDefaultLayout()
        loadStepFragment.viewModel.fetchCurrentTime()
    }

    private fun openMacAppNavigatorOnRetry(loadStepFragment: LoadStepFragment) {
        loadStepFragment.macAppNavigator.openDashboard(loadStepFragment.requireActivity())
    }
}
