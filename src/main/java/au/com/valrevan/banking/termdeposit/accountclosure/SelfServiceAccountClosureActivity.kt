/*
 * Runs a Compose navigation flow for closing a term deposit account. The flow starts at an
 * eligibility check that picks a route into one of two nested graphs, "IN_GRACE" or "IN_TERM".
 * Dagger fills the @Inject fields before super.onCreate. One activity-scoped closure view model is
 * built from the intent's Pair<Account, Boolean> extra and shared by every destination. Its
 * currentTdMaturityAccount seeds the view models of the option and review destinations, which are
 * created per back stack entry. Each destination also reports screen names and screen-view events.
 */
package au.com.valrevan.banking.termdeposit.accountclosure

import termdeposit.accountclosure.success.TdClosureAtMaturitySuccessScreen as AcknowledgementScreen
import termdeposit.accountclosure.success.TdClosureInGraceSuccessScreen as InGraceAcknowledgementScreen
import app.analytics4.ScreenName as Analytics4Screen
import app.analytics4.ScreenView as TrackScreenView
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigation
import attributes.toAnalyticsAttributes
import au.com.valrevan.accountclosure.view.activity.DefaultAccountClosureActivity
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionNavFlow
import au.com.valrevan.termdeposit.instruction.model.toTdMaturityUiAccountDateWithHardcodedCutoffTime
import au.com.valrevan.view.BaseActivity
import app.injection4.TdClosureBeforeMaturityScreen
import app.injection4.ClosureViewModel as TdClosureBeforeMaturityViewModel
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher as DefaultChatLauncher
import accountclosure2.SelfServiceAccountClosureViewModel as AccountClosureViewModel
import app.util3.SavedStateFactory as ViewModelFactory
import app.util3.composableWithTransitions
import app.util3.getAppComponent
import app.di9.DaggerTermDepositComponent2
import accountclosure.eligibilitycheck.EligibilityCheckScreen
import tracking.trackScreenName
import app.dashboard.feature.FeatureFlag
import app.core.FeatureFlags as FeatureToggles
import javax.inject.Inject
import app.termdeposit.mapping2.TermDepositStatusMapper as ClosureAnalytics
import app.intents2.IntentNavigator as AppNavigator
import app.model.factory.TdClosureOptionsScreen
import app.model.factory.CloseAccountOptionsViewModel as TdClosureOptionsViewModel
import review.TdCloseReviewInGraceScreen
import app.termdeposit.closurereview.TdClosureReviewInGraceViewModel as TdCloseReviewInGraceViewModel
import app.termdeposit.closurereview.TdClosureReviewAtMaturityScreen
import app.termdeposit.closurereview.TdClosureReviewAtMaturityViewModel
import app.eligibility2.EligibilityCheck
import app.eligibility2.GraceStatus as InGraceRoute
import app.eligibility2.TermStatus as InTermRoute
import app.eligibility2.EligibilityNavigator as TdClosureNavigator
import app.analytics5.Screen as ScreenName
import app.analytics5.MeltaTecComposeContext as TrackScreenName
import app.util2.isAtLeastAndroid13 as isAtLeastTiramisu
import app.termdeposit.close.ViewState
import theme.AppTheme

/**
 * Hosts the whole closure flow. Once the flow moves to account details or the maturity instruction
 * update, it finishes itself.
 */
class SelfServiceAccountClosureActivity : BaseActivity() {
    /**
     * Builds the intents for account details, maturity instruction updates and chat, and is handed
     * to the chat launcher, so it must be injected before initChatLauncher runs.
     */
    @Inject
    lateinit var mBankingAppNavigator: AppNavigator

    @Inject
    lateinit var features: FeatureToggles

    /**
     * The factory for the activity-scoped closure view model, called once from
     * createClosureViewModel with this activity as the owner.
     */
    @Inject
    lateinit var accountClosureViewModelFactory: ViewModelFactory.Factory<Any>

    /**
     * This and the three factories below are each called with a NavBackStackEntry as the owner, so
     * their view models live only as long as that destination.
     */
    @Inject
    lateinit var tdClosureOptionsViewModelFactory: ViewModelFactory.Factory<Any>

    @Inject
    lateinit var tdClosureBeforeMaturityViewModelFactory: ViewModelFactory.Factory<Any>

    @Inject
    lateinit var tdCloseReviewInGraceViewModelFactory: ViewModelFactory.Factory<Any>

    @Inject
    lateinit var tdClosureReviewAtMaturityViewModelFactory: ViewModelFactory.Factory<Any>

    /**
     * The viewModels delegate builds this lazily on first access, so createClosureViewModel runs
     * only after injection and once the intent is available.
     */
    private val viewModel: AccountClosureViewModel by viewModels { createClosureViewModel() }

    /**
     * Set in onCreate, so startChat must not run before onCreate.
     */
    private lateinit var chatLauncher: ChatLauncher

    /**
     * Wraps the injected navigator and the activityLauncher in the default chat launcher, which
     * startChat uses when the Q_CHAT flag is off.
     */
    private fun initChatLauncher() {
        chatLauncher = DefaultChatLauncher(
            appNav = mBankingAppNavigator,
            activityLauncher = activityLauncher,
            activity = this,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection comes first so every @Inject field is set before super.onCreate, the view
        // model delegate and the setContent lambdas read them.
        injectDependencies()

        super.onCreate(savedInstanceState)
        // Depends on mBankingAppNavigator, so it must follow injectDependencies.
        initChatLauncher()

        setContent {
            AppTheme {
                val navController = rememberNavController()
                // Remembered so the same navigator wraps the same controller across
                // recompositions.
                val navigator = remember { TdClosureNavigator(navController) }
                // Both nested graphs are registered here next to the start destination, so any
                // route the eligibility check hands to navigateToRoute can resolve.
                NavHost(navController, startDestination = EligibilityCheck.label) {
                    composable(EligibilityCheck.label) {
                        EligibilityCheck(
                            closureViewModel = viewModel,
                            navigator = navigator,
                        )
                    }
                    underGraceFlowNavGraph(navigator)
                    notUnderGraceFlowNavGraph(navigator)
                }
            }
        }
    }

    /**
     * Maps the shared view model's eligibilityState to an optional screen name and an optional
     * analytics event, and tracks each one only when the mapper returns non-null. It then wires
     * the screen's callbacks: close the activity, go to the dashboard, or follow the route it
     * picks.
     */
    @Composable
    private fun EligibilityCheck(closureViewModel: AccountClosureViewModel, navigator: TdClosureNavigator) {
        val params = ClosureAnalytics
        params.mapTransactionErrorMessage(closureViewModel.eligibilityState)?.let { screen ->
            TrackScreenName(screen)
        }
        params.mapTransactionErrorStatus(closureViewModel.eligibilityState)?.let { analytics4Event ->
            ScreenViewEvent(
                event = analytics4Event,
                id = null,
            )
        }
        EligibilityCheckScreen(
            closureViewModel,
            { finish() },
            { moveToDashboard(false, false) },
            { route -> navigator.navigateToRoute(route) },
        )
    }

    /**
     * Shared by the at-maturity and in-grace review destinations. An Error state derives both
     * tracking values from its error message, and either can be null and is then skipped. A Loaded
     * state always tracks the fixed submit screen. Every other state tracks nothing.
     */
    @Composable
    fun CloseTdAccountReviewAnalytics(uiState: ViewState) {
        when (uiState) {
            is ViewState.Error -> {
                val params = ClosureAnalytics
                params.toCloseStatus(uiState.errorMessage)?.let { analytics4Event ->
                    ScreenViewEvent(
                        event = analytics4Event,
                        id = null,
                    )
                }
                params.toMessageKey(uiState.errorMessage)?.let { screen ->
                    TrackScreenName(screen)
                }
            }

            is ViewState.Loaded -> {
                TrackScreenName(ScreenName.m_update_maturity_instructions_submit)
                ScreenViewEvent(
                    event = Analytics4Screen.UPDATE_MATURITY_INSTRUCTIONS_SUBMIT,
                    id = null,
                )
            }

            else -> Unit
        }
    }

    /**
     * Turns an optional id into extra attributes. With a null id the list is empty. With id "abc"
     * the list is [("additional_information", "abc")]. The list is attached to the event label's
     * tracking name.
     */
    @Composable
    private fun ScreenViewEvent(event: Analytics4Screen, id: String? = null) {
        val parameters = if (id == null) {
            emptyList()
        } else {
            listOf("additional_information" to id)
        }
        TrackScreenView(
            analytics,
            event.label.trackScreenName(
                additionalInfo = parameters,
            ),
        )
    }

    /**
     * Reads the intent pair and bundles the account, its TD maturity form with the fixed cutoff
     * time, and the update flag under the keys the closure view model's factory receives.
     */
    private fun createClosureViewModel(): ViewModelProvider.Factory {
        val (account, canUpdate) = getAccountArgument()
        return accountClosureViewModelFactory.create(
            this,
            bundleOf(
                "extra_account" to account,
                "extra_td_account" to account.toTdMaturityUiAccountDateWithHardcodedCutoffTime(),
                "extra_td_can_update" to canUpdate,
            ),
        )
    }

    // The account to close and whether its maturity instructions can be updated.
    @Suppress("UNCHECKED_CAST")
    private fun getAccountArgument(): Pair<Account, Boolean> {
        val extras = intent.extras
        // On Android 13 and later a missing extra raises IllegalArgumentException. On older
        // versions the cast of a missing extra fails instead. Neither path checks the pair's
        // element types, so a wrong type surfaces only where the values are used.
        return if (isAtLeastTiramisu()) {
            (extras?.getSerializable("account", Pair::class.java)
                ?: throw IllegalArgumentException("Missing Serializable for account")) as Pair<Account, Boolean>
        } else {
            @Suppress("DEPRECATION") extras?.getSerializable("account") as Pair<Account, Boolean>
        }
    }

    private fun closeActivity() {
        finish()
    }

    /**
     * Launches the generic closure screen for the same account without finishing, so returning
     * from it lands back in this flow.
     */
    private fun openDefaultAccountClosure() {
        activityLauncher.launch(
            this,
            DefaultAccountClosureActivity.newIntent(this, getAccountArgument().first),
        )
    }

    /**
     * Finishing right after the launch keeps the completed closure flow off the back stack.
     */
    private fun openBankingAppAndFinish() {
        val intent: Intent = mBankingAppNavigator.openAccountDetails(
            getAccountArgument().first,
        )
        activityLauncher.launch(this, intent)
        finish()
    }

    /**
     * Opens the maturity instruction update in its orchestrator flow and then finishes this
     * activity, as with account details.
     */
    private fun openMaturityInstructionFlowAndFinish() {
        val intent: Intent = mBankingAppNavigator.openUpdateMaturityInstructions(
            getAccountArgument().first,
            MaturityInstructionNavFlow.MATURITY_ORCHESTRATOR_FLOW,
        )
        activityLauncher.launch(this, intent)
        finish()
    }

    /**
     * Builds a fresh component on top of the application component and injects this activity's
     * fields.
     */
    private fun injectDependencies() {
        DaggerTermDepositComponent2
            .newBuilder()
            .setModule(getAppComponent(this))
            .build()
            .inject(this)
    }

    /**
     * The in-term graph. Its options screen leads to either the at-maturity review or the
     * before-maturity review.
     */
    private fun NavGraphBuilder.notUnderGraceFlowNavGraph(navigator: TdClosureNavigator) {
        navigation(
            startDestination = InTermRoute.defaultRoute,
            route = "IN_TERM",
        ) {
            composableWithTransitions(InTermRoute.TermCloseAccountState.route) { navBackstackEntry ->
                TrackScreenName(ScreenName.m_close_td_options)
                ScreenViewEvent(
                    event = Analytics4Screen.CLOSE_ACCOUNT_TERM_DEPOSIT_OPTIONS,
                    id = null,
                )
                // This bundle is rebuilt on every recomposition, but viewModel() returns the
                // existing view model for this back stack entry, so only the first bundle reaches
                // the factory.
                val bundle = bundleOf("extra_td_account" to viewModel.currentTdMaturityAccount)
                val optionsViewModel: TdClosureOptionsViewModel = viewModel(
                    factory = tdClosureOptionsViewModelFactory.create(navBackstackEntry, bundle),
                )
                TdClosureOptionsScreen(
                    optionsViewModel,
                    { finish() },
                    navigator::navigateToReviewAtMaturity,
                    navigator::navigateToReviewBeforeMaturity,
                )
            }
            // Unlike the other in-term destinations, this one tracks no fixed screen name:
            // CloseTdAccountReviewAnalytics derives the analytics from the review view model's
            // state.
            composableWithTransitions(InTermRoute.ReviewAtMaturityState.route) { navBackstackEntry ->
                val bundle = bundleOf("extra_td_account" to viewModel.currentTdMaturityAccount)
                val reviewViewModel: TdClosureReviewAtMaturityViewModel = viewModel(
                    factory = tdClosureReviewAtMaturityViewModelFactory.create(navBackstackEntry, bundle),
                )
                CloseTdAccountReviewAnalytics(reviewViewModel.viewState)
                // Read during composition because CompositionLocals can't be read inside the click
                // lambdas below.
                val context = LocalContext.current
                TdClosureReviewAtMaturityScreen(
                    reviewViewModel,
                    { navigator.openFromContext(context) },
                    { value ->
                        viewModel.setPollingTimedOut(value)
                        // The polling time-out is stored on the activity-scoped view model before
                        // navigating, so the value outlives this destination's own view model.
                        navigator.navigateToGraceSuccess()
                    },
                    { closeActivity() },
                    { moveToDashboard(false, false) },
                    { openDefaultAccountClosure() },
                )
            }
            composableWithTransitions(InTermRoute.ReviewBeforeMaturityState.route) { navBackstackEntry ->
                TrackScreenName(ScreenName.m_close_td_before_maturity)
                ScreenViewEvent(
                    event = Analytics4Screen.CLOSE_TERM_DEPOSIT_ACCOUNT_BEFORE_MATURITY,
                    id = null,
                )
                val bundle = bundleOf("extra_td_account" to viewModel.currentTdMaturityAccount)
                val beforeMaturityViewModel: TdClosureBeforeMaturityViewModel = viewModel(
                    factory = tdClosureBeforeMaturityViewModelFactory.create(navBackstackEntry, bundle),
                )
                val context = LocalContext.current
                // The chat callback rereads the account from the intent rather than from the
                // screen's view model.
                TdClosureBeforeMaturityScreen(
                    beforeMaturityViewModel,
                    { navigator.openFromContext(context) },
                    { startChat(getAccountArgument().first) },
                    { moveToDashboard(false, false) },
                )
            }
            // Uses plain composable rather than composableWithTransitions.
            composable(InTermRoute.GraceSuccessState.route) {
                TrackScreenName(ScreenName.m_update_maturity_instructions_success)
                ScreenViewEvent(
                    event = Analytics4Screen.TD_MATURITY_INSTRUCTIONS_ACKNOWLEDGEMENT,
                    id = null,
                )
                // Displays the maturity date from the shared view model. When the acknowledgement
                // is actioned, the analytics event is sent first, then the maturity instruction
                // flow opens and this activity finishes.
                AcknowledgementScreen(viewModel.maturityInstruction.maturityDate) { eventItem ->
                    viewModel.sendAnalyticsEvent(
                        eventItem,
                        Analytics4Screen.TD_MATURITY_INSTRUCTIONS_ACKNOWLEDGEMENT,
                        viewModel.maturityInstruction.toAnalyticsAttributes(),
                    )
                    openMaturityInstructionFlowAndFinish()
                }
            }
        }
    }

    /**
     * The in-grace graph: a single review-and-close step followed by its success screen.
     */
    private fun NavGraphBuilder.underGraceFlowNavGraph(navigator: TdClosureNavigator) {
        navigation(
            startDestination = InGraceRoute.defaultRoute,
            route = "IN_GRACE",
        ) {
            composableWithTransitions(InGraceRoute.CloseAccountState.route) { navBackstackEntry ->
                val bundle = bundleOf("extra_td_account" to viewModel.currentTdMaturityAccount)
                val reviewViewModel: TdCloseReviewInGraceViewModel = viewModel(
                    factory = tdCloseReviewInGraceViewModelFactory.create(navBackstackEntry, bundle),
                )
                CloseTdAccountReviewAnalytics(reviewViewModel.viewState)
                val context = LocalContext.current
                TdCloseReviewInGraceScreen(
                    reviewViewModel,
                    { navigator.openFromContext(context) },
                    { value ->
                        viewModel.setPollingTimedOut(value)
                        // The polling flag is set on the shared view model first, as in the
                        // at-maturity review.
                        navigator.navigateToSuccess()
                    },
                    { closeActivity() },
                    { moveToDashboard(false, false) },
                    { openDefaultAccountClosure() },
                )
            }
            composable(InGraceRoute.SuccessState.route) {
                TrackScreenName(ScreenName.m_update_maturity_instructions_success)
                ScreenViewEvent(
                    event = Analytics4Screen.TD_MATURITY_INSTRUCTIONS_ACKNOWLEDGEMENT,
                    id = null,
                )
                // Captured once, so the displayed instruction and the analytics attributes come
                // from the same value.
                val instruction = viewModel.maturityInstruction
                InGraceAcknowledgementScreen(instruction) { eventItem ->
                    viewModel.sendAnalyticsEvent(
                        eventItem,
                        Analytics4Screen.TD_MATURITY_INSTRUCTIONS_ACKNOWLEDGEMENT,
                        instruction.toAnalyticsAttributes(),
                    )
                    // Unlike the in-term success screen, this one goes to account details rather
                    // than to the maturity instruction flow.
                    openBankingAppAndFinish()
                }
            }
        }
    }

    /**
     * Builds the chat context from the account's resource id, its help option and the
     * before-maturity topic. Exactly one of two chat paths runs, depending on the Q_CHAT feature
     * flag.
     */
    private fun startChat(account: Account) {
        val dorvenoProperties = DorveNoProperties(
            screenName = Analytics4Screen.CLOSE_TERM_DEPOSIT_ACCOUNT_BEFORE_MATURITY.label,
            resourceId = account.resourceId,
            intentValue = ChatTopics.CLOSE_TERM_DEPOSIT_ACCOUNT_BEFORE_MATURITY,
            dorveNoHelpOption = account.mapToDorveNoHelpOption(),
        )
        if (features.isFeatureEnabled(
                FeatureFlag.Q_CHAT.flagName,
            )
        ) {
            // With the flag on, chat opens through a navigator intent whose entry string is
            // "Q_CONTEXTUAL_" followed by the entry point's string form.
            activityLauncher.launch(
                this,
                mBankingAppNavigator.openChat(
                    "Q_CONTEXTUAL_${ChatLauncher.ChatEntryPoint.CLOSE_TD_ACCOUNT_BEFORE_MATURITY}",
                    dorveNoProperties = dorvenoProperties,
                ),
            )
            // The early return keeps the contextual chat launcher from starting a second chat.
            return
        }
        chatLauncher.startContextualChat(
            dorveNoProperties = dorvenoProperties,
            by = ChatLauncher.ChatEntryPoint.CLOSE_TD_ACCOUNT_BEFORE_MATURITY,
        )
    }
}
