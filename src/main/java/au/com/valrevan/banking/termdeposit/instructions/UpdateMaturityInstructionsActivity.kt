/*
 * Runs the term deposit maturity and grace period flows in one Compose navigation host. It opens
 * one of four nested graphs chosen by the "preselected_page" extra, and falls back to the maturity
 * channel graph when that extra is absent. An activity-scoped MaturityInstructionsViewModel holds
 * the state the screens share. Each destination builds its own back-stack-scoped view model
 * through an injected factory and attaches or passes in the shared one, so choices made on earlier
 * screens reach the submit and success screens. Dependencies are injected first in onCreate
 * because every factory field is lateinit. Grace flows started from the instructions screen run in
 * a new instance of this activity launched for a result, and a RESULT_OK from that instance
 * finishes this one too.
 */
package au.com.valrevan.banking.termdeposit.instructions

import app.analytics4.ScreenName
import app.analytics4.ScreenView
import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import androidx.navigation.navigation
import au.com.valrevan.accountclosure.view.activity.DefaultAccountClosureActivity
import au.com.valrevan.banking.termdeposit.instructions.grace.changeterm.ChangeTermDetailsScreen
import au.com.valrevan.banking.termdeposit.instructions.grace.changeterm.ChangeTermDetailsUiState
import au.com.valrevan.banking.termdeposit.instructions.grace.changeterm.ChangeTermDetailsViewModel
import au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity.AtMaturityScreenWithViewModel as AtMaturityScreen
import au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity.AtMaturityViewModel
import au.com.valrevan.banking.termdeposit.instructions.maturity.myinstructions.MyInstructionsScreen
import au.com.valrevan.banking.termdeposit.instructions.maturity.myinstructions.MyInstructionsViewModel
import au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment.ReinvestmentOptionsScreen
import au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment.ReinvestmentOptionsViewModel
import au.com.valrevan.banking.termdeposit.instructions.maturity.submit.InstructionsSubmitUiState
import au.com.valrevan.banking.termdeposit.instructions.maturity.success.InstructionsSuccessScreen
import au.com.valrevan.banking.termdeposit.instructions.maturity.success.InstructionsSuccessUiState
import au.com.valrevan.banking.termdeposit.instructions.maturity.success.InstructionsSuccessViewModel
import au.com.valrevan.banking.termdeposit.instructions.maturity.success.successAnalyticsInfo
import au.com.valrevan.banking.termdeposit.instructions.model.InstructionsPageState
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionNavFlow
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import au.com.valrevan.termdeposit.instruction.model.toTdMaturityUiAccountDateWithHardcodedCutoffTime
import au.com.valrevan.view.BaseActivity
import app.termdeposit.grace.ChangeTermDetailsPendingScreen as ChangeTermSuccessScreen
import app.termdeposit.close.ViewState
import app.util3.SavedStateFactory as AssistedViewModelFactory
import common.backIfNotError
import app.util3.getAppComponent
import app.util2.isAtLeastAndroid13 as isAtLeastTiramisu
import termdeposit.ui.AccountNotice
import termdeposit.ui.TdBanner as CloseAccountBanner
import termdeposit.ui.GenericErrorMessage
import termdeposit.ui.TdBanner
import app.ui.theme.Scaffold
import app.di9.DaggerTermDepositComponent2
import app.di9.SharableSavedStateViewModelFactory
import app.core.FeatureFlags
import grace.graceAnalyticsInfo
import javax.inject.Inject
import app.analytics5.Screen as MetricEvent
import app.analytics5.MeltaTecComposeContext as TrackMetricEvent
import app.intents2.IntentNavigator
import routes.GraceChangeTermRoute
import routes.GraceWithdrawRoute
import routes.MaturityChannelRoute
import routes.MaturityOrchestratorRoute
import app.termdeposit.maturity2.MaturityInstructionsStore
import app.termdeposit.maturity2.MaturityInstructionsViewModel
import app.injection2.InstructionsSubmitScreen
import app.injection2.InstructionsSubmitViewModel
import app.injection2.LoadState
import tracking.trackScreenName
import analytics2.trackDetailedClick
import uikit.R
import withdraw.CloseTdAccountScreen
import withdraw.TdWithdrawAndClosePendingScreen as CloseTdAccountSuccessScreen
import withdraw.TdWithdrawAndCloseViewModel as CloseTdAccountViewModel

/**
 * The four nested graphs use route strings equal to MaturityInstructionNavFlow names, so the enum
 * name taken from the intent serves directly as the NavHost start destination.
 */
class UpdateMaturityInstructionsActivity : BaseActivity() {

    /**
     * Builds the withdraw-and-close view model, taking the shared view model as its
     * MaturityInstructionsStore argument in the same way as changeTermDetailsViewModelFactory.
     */
    @Inject lateinit var closeTdAccountViewModelFactory: SharableSavedStateViewModelFactory.AssistedFactory<*, MaturityInstructionsStore>

    /**
     * Builds the intents that reopen this activity on a grace flow and that open the account
     * details screen.
     */
    @Inject lateinit var navigator: IntentNavigator

    @Inject lateinit var injectedService: FeatureFlags

    /**
     * Each of the following factories is used only by the destinations of one screen type, where
     * it is given the destination's back stack entry and sometimes an initial bundle.
     */
    @Inject lateinit var myInstructionsViewModelFactory: AssistedViewModelFactory.Factory<Any>

    @Inject lateinit var atMaturityViewModelFactory: AssistedViewModelFactory.Factory<Any>

    @Inject lateinit var reinvestmentOptionsViewModelFactory: AssistedViewModelFactory.Factory<Any>

    @Inject lateinit var instructionsSubmitViewModelFactory: AssistedViewModelFactory.Factory<Any>

    @Inject lateinit var instructionsSuccessViewModelFactory: AssistedViewModelFactory.Factory<Any>

    /**
     * Builds only the activity-scoped shared view model, seeded with the account under
     * "extra_account".
     */
    @Inject lateinit var viewModelFactory: AssistedViewModelFactory.Factory<Any>

    @Inject lateinit var changeTermDetailsViewModelFactory: SharableSavedStateViewModelFactory.AssistedFactory<*, MaturityInstructionsStore>

    /**
     * Scoped to the activity, so every destination in all four graphs gets the same instance, and
     * its state outlives configuration changes. The factory lambda runs only on first access,
     * which is also when the lazy account is first read, so a missing account extra throws at that
     * point.
     */
    private val sharedViewModel by viewModels<MaturityInstructionsViewModel> {
        viewModelFactory.create(this, bundleOf("extra_account" to account))
    }

    /**
     * Read once from the "account" extra. On Android 13 and later the typed getSerializable is
     * used and a missing value throws IllegalArgumentException. On older versions, casting a null
     * result to the non-null Account type throws instead, so both paths require the extra.
     */
    private val account: Account by lazy {
        val extras = intent.extras
        if (isAtLeastTiramisu()) {
            extras?.getSerializable("account", Account::class.java)
                ?: throw IllegalArgumentException("Missing Serializable for account")
        } else {
            // The untyped getSerializable is deprecated from Android 13, and this branch only runs
            // below that level, so the warning is suppressed here.
            @Suppress("DEPRECATION")
            extras?.getSerializable("account") as Account
        }
    }

    /**
     * True when opened from the account details banner. It switches the success screens to the
     * alternate label and close actions, and it makes trackEventAndExit reopen account details and
     * set RESULT_OK.
     */
    private val fromBannerEntry: Boolean by lazy { intent.getBooleanExtra("extra_from_banner_entry", false) }

    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. It receives results from the grace-flow instances
     * launched by the instructions screen. Only RESULT_OK, which trackEventAndExit sets just on
     * banner entry, finishes this activity; any other result leaves it open.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }

    /**
     * A getter rather than a stored value, so each access re-reads the intent; both onCreate and
     * finishActivity rely on it. A missing extra falls back to the default: no "preselected_page"
     * gives start destination "MATURITY_CHANNEL_FLOW".
     */
    private val navFlow: MaturityInstructionNavFlow
        get() = if (isAtLeastTiramisu()) {
            intent.getSerializableExtra("preselected_page", MaturityInstructionNavFlow::class.java)
        } else {
            // The safe cast yields null for a value of another type, which then also falls through
            // to MATURITY_CHANNEL_FLOW.
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("preselected_page") as? MaturityInstructionNavFlow
        } ?: MaturityInstructionNavFlow.MATURITY_CHANNEL_FLOW

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that the lateinit fields are populated before any later
        // step of creation reads them; reading one earlier throws
        // UninitializedPropertyAccessException.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // Has to equal one of the four graph route strings below; for example, GRACE_WITHDRAW_FLOW
        // starts graceWithdrawFlowNavGraph.
        val startDestination = navFlow.name
        setContent {
            Scaffold {
                // Remembered so the back stack survives recomposition. One controller serves all
                // four graphs, and each destination here navigates only to routes of its own
                // graph.
                val navController = rememberNavController()
                NavHost(
                    navController = navController,
                    startDestination = startDestination,
                ) {
                    maturityChannelFlowNavGraph(navController)
                    maturityOrchestratorFlowNavGraph(navController)
                    graceChangeTermFlowNavGraph(navController)
                    graceWithdrawFlowNavGraph(navController)
                }
            }
        }
    }

    /**
     * Maturity channel flow: at-maturity choice, then reinvestment options unless the choice is
     * withdrawal only, then submit, then success, which closes to the dashboard.
     */
    private fun NavGraphBuilder.maturityChannelFlowNavGraph(navController: NavHostController) {
        navigation(
            startDestination = MaturityChannelRoute.startRoute,
            route = "MATURITY_CHANNEL_FLOW",
        ) {
            // The factory only runs when no view model exists yet for this back stack entry, so
            // the "ui_state" seed from the shared view model is taken once per entry. Later shared
            // changes arrive through attachStateHolder.
            composable(
                route = MaturityChannelRoute.MaturityChannelAtMaturityEvent.route,
            ) { backStackEntry ->
                val viewModel: AtMaturityViewModel = viewModel<AtMaturityViewModel>(
                    factory = atMaturityViewModelFactory.create(
                        backStackEntry,
                        bundleOf("ui_state" to sharedViewModel.atMaturityUiState()),
                    ),
                ).apply {
                    // Inside apply in the composable body, so this runs on every composition of
                    // the destination, not only when the view model is created.
                    attachStateHolder(sharedViewModel)
                }

                AtMaturityAnalytics(viewModel.getUiState().pageState)

                // onGoNext hands the chosen instruction type to atMaturityNavigate, which decides
                // whether the reinvestment options screen is shown; back is routed through
                // backIfNotError.
                AtMaturityScreen(
                    viewModel = viewModel,
                    onGoBack = {
                        backIfNotError(navController)
                    },
                    onGoToAccounts = {
                        closeScreen()
                    },
                    onGoNext = { flow ->
                        atMaturityNavigate(navController, flow)
                    },
                )
            }

            composable(
                route = MaturityChannelRoute.MaturityChannelReinvestmentEvent.route,
            ) { backStackEntry ->
                ScreenViewEvent(
                    ScreenName.UPDATE_MATURITY_INSTRUCTIONS_REINVESTMENT_OPTIONS,
                    null,
                )
                TrackMetricEvent(MetricEvent.m_update_maturity_instructions_reinvestment_options)
                // Created without an initial bundle; initialize gives it the shared view model
                // instead, again on every composition.
                val viewModel: ReinvestmentOptionsViewModel = viewModel(
                    factory = reinvestmentOptionsViewModelFactory.create(backStackEntry),
                )
                viewModel.initialize(sharedViewModel)
                ReinvestmentOptionsScreen(
                    viewModel = viewModel,
                    onBackClicked = {
                        backIfNotError(navController)
                    },
                    onContinueClicked = {
                        navController.navigate(MaturityChannelRoute.MaturityChannelSubmitEvent.route)
                    },
                )
            }

            // The submit destination reads the choices made on earlier screens through the
            // attached shared view model rather than through route arguments.
            composable(
                route = MaturityChannelRoute.MaturityChannelSubmitEvent.route,
            ) { backStackEntry ->
                val viewModel: InstructionsSubmitViewModel = viewModel(
                    factory = instructionsSubmitViewModelFactory.create(backStackEntry),
                )
                viewModel.attachStateHolder(sharedViewModel)
                InstructionsSubmitAnalytics(viewModel.getUiState())
                // onSubmitSuccess pops every entry above the start route before pushing success,
                // so back from success cannot reach the submit screen. onCloseAtHardStop pops the
                // same entries and pushes the start route again.
                InstructionsSubmitScreen(
                    viewModel = viewModel,
                    onCloseAtHardStop = {
                        navController.navigate(
                            MaturityChannelRoute.startRoute,
                            navOptions { popUpTo(MaturityChannelRoute.startRoute) },
                        )
                    },
                    onGoBack = {
                        backIfNotError(navController)
                    },
                    onSubmitSuccess = {
                        navController.navigate(
                            MaturityChannelRoute.MaturityChannelSuccessEvent.route,
                            navOptions { popUpTo(MaturityChannelRoute.startRoute) },
                        )
                    },
                    onGoToAccounts = {
                        closeScreen()
                    },
                )
            }

            composable(
                route = MaturityChannelRoute.MaturityChannelSuccessEvent.route,
            ) { backStackEntry ->
                ScreenViewEvent(
                    ScreenName.TD_MATURITY_INSTRUCTIONS_ACKNOWLEDGEMENT,
                    null,
                )
                TrackMetricEvent(MetricEvent.m_update_maturity_instructions_success)
                // The success state is built from the shared view model and used as the seed only
                // when this entry's view model is first created.
                val viewModel: InstructionsSuccessViewModel = viewModel(
                    factory = instructionsSuccessViewModelFactory.create(
                        backStackEntry,
                        bundleOf("ui_state" to sharedViewModel.buildSuccessState()),
                    ),
                )
                // onDone leaves for the dashboard, whereas the orchestrator success screen returns
                // to its own start route.
                InstructionsSuccessScreen(
                    viewModel = viewModel,
                    onDone = {
                        closeScreen()
                    },
                )
            }
        }
    }

    /**
     * Orchestrator flow: starts at the instructions summary, goes through at-maturity, optional
     * reinvestment and submit, and returns to the summary after success. Change and withdraw leave
     * this NavHost for a new activity instance.
     */
    private fun NavGraphBuilder.maturityOrchestratorFlowNavGraph(navController: NavHostController) {
        navigation(
            startDestination = MaturityOrchestratorRoute.startRoute,
            route = "MATURITY_ORCHESTRATOR_FLOW",
        ) {
            composable(
                route = MaturityOrchestratorRoute.MaturityOrchestratorInstructionEvent.route,
            ) { backStackEntry ->
                val viewModel: MyInstructionsViewModel = viewModel(
                    factory = myInstructionsViewModelFactory.create(
                        backStackEntry,
                        bundleOf("extra_account" to account),
                    ),
                )
                viewModel.attachStateHolder(sharedViewModel)
                MyInstructionsAnalytics(viewModel.uiState)
                // Back finishes the activity rather than popping. Change and withdraw build an
                // intent for this same activity with the matching grace flow, launch it through
                // resultLauncher and slide it in from the right; finishActivity plays the reverse
                // slide when that instance closes.
                MyInstructionsScreen(
                    viewModel = viewModel,
                    onBackClicked = {
                        finishActivity()
                    },
                    onSubmitClicked = {
                        navController.navigate(MaturityOrchestratorRoute.MaturityOrchestratorAtMaturityEvent.route)
                    },
                    onChangeClicked = {
                        val activity = this@UpdateMaturityInstructionsActivity
                        val intent = navigator.openUpdateMaturityInstructions(
                            account,
                            MaturityInstructionNavFlow.GRACE_CHANGE_TERM_FLOW,
                            true,
                        )
                        activityLauncher.launchActivityWithResult(activity, intent, resultLauncher)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
                    },
                    onWithdrawClicked = {
                        val activity = this@UpdateMaturityInstructionsActivity
                        val intent = navigator.openUpdateMaturityInstructions(
                            account,
                            MaturityInstructionNavFlow.GRACE_WITHDRAW_FLOW,
                            true,
                        )
                        activityLauncher.launchActivityWithResult(activity, intent, resultLauncher)
                        overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
                    },
                )
            }

            // Same screen as in the channel graph, but onGoNext goes through
            // orchestratorAtMaturityAction so the next destination stays inside this graph.
            composable(
                route = MaturityOrchestratorRoute.MaturityOrchestratorAtMaturityEvent.route,
            ) { backStackEntry ->
                val viewModel: AtMaturityViewModel = viewModel<AtMaturityViewModel>(
                    factory = atMaturityViewModelFactory.create(
                        backStackEntry,
                        bundleOf("ui_state" to sharedViewModel.atMaturityUiState()),
                    ),
                ).apply {
                    attachStateHolder(sharedViewModel)
                }

                AtMaturityAnalytics(viewModel.getUiState().pageState)

                AtMaturityScreen(
                    viewModel = viewModel,
                    onGoBack = {
                        backIfNotError(navController)
                    },
                    onGoToAccounts = {
                        closeScreen()
                    },
                    onGoNext = { flow ->
                        orchestratorAtMaturityAction(navController, flow)
                    },
                )
            }

            // Mirrors the channel submit destination, with both popUpTo targets set to this
            // graph's start route.
            composable(
                route = MaturityOrchestratorRoute.MaturityOrchestratorSubmitEvent.route,
            ) { backStackEntry ->
                val viewModel: InstructionsSubmitViewModel = viewModel(
                    factory = instructionsSubmitViewModelFactory.create(backStackEntry),
                )
                viewModel.attachStateHolder(sharedViewModel)
                InstructionsSubmitAnalytics(viewModel.getUiState())
                InstructionsSubmitScreen(
                    viewModel = viewModel,
                    onCloseAtHardStop = {
                        navController.navigate(
                            MaturityOrchestratorRoute.startRoute,
                            navOptions { popUpTo(MaturityOrchestratorRoute.startRoute) },
                        )
                    },
                    onGoBack = {
                        backIfNotError(navController)
                    },
                    onSubmitSuccess = {
                        navController.navigate(
                            MaturityOrchestratorRoute.MaturityOrchestratorSuccessEvent.route,
                            navOptions { popUpTo(MaturityOrchestratorRoute.startRoute) },
                        )
                    },
                    onGoToAccounts = {
                        closeScreen()
                    },
                )
            }
            composable(
                route = MaturityOrchestratorRoute.MaturityOrchestratorReinvestmentEvent.route,
            ) { backStackEntry ->
                ScreenViewEvent(
                    ScreenName.UPDATE_MATURITY_INSTRUCTIONS_REINVESTMENT_OPTIONS,
                    null,
                )
                TrackMetricEvent(MetricEvent.m_update_maturity_instructions_reinvestment_options)
                // Continue leads to this graph's submit route, not the channel one.
                val viewModel: ReinvestmentOptionsViewModel = viewModel(
                    factory = reinvestmentOptionsViewModelFactory.create(backStackEntry),
                )
                viewModel.initialize(sharedViewModel)
                ReinvestmentOptionsScreen(
                    viewModel = viewModel,
                    onBackClicked = {
                        backIfNotError(navController)
                    },
                    onContinueClicked = {
                        navController.navigate(MaturityOrchestratorRoute.MaturityOrchestratorSubmitEvent.route)
                    },
                )
            }
            composable(
                route = MaturityOrchestratorRoute.MaturityOrchestratorSuccessEvent.route,
            ) { backStackEntry ->
                val state: InstructionsSuccessUiState = sharedViewModel.buildSuccessState()
                val viewModel: InstructionsSuccessViewModel = viewModel(
                    factory = instructionsSuccessViewModelFactory.create(
                        backStackEntry,
                        bundleOf("ui_state" to state),
                    ),
                )
                ScreenViewEvent(
                    ScreenName.TD_MATURITY_INSTRUCTIONS_ACKNOWLEDGEMENT,
                    successAnalyticsInfo(state),
                )
                TrackMetricEvent(MetricEvent.m_update_maturity_instructions_success)
                // onDone pops everything above the start route and pushes it again, so the user
                // lands back on the instructions summary instead of leaving the activity.
                InstructionsSuccessScreen(
                    viewModel = viewModel,
                    onDone = {
                        navController.navigate(
                            MaturityOrchestratorRoute.startRoute,
                            navOptions { popUpTo(MaturityOrchestratorRoute.startRoute) },
                        )
                    },
                )
            }
        }
    }

    /**
     * Grace change-term flow, normally run in its own activity instance launched from the
     * instructions summary. Back finishes the instance, and a load or submit error sends the user
     * to the dashboard.
     */
    private fun NavGraphBuilder.graceChangeTermFlowNavGraph(navController: NavHostController) {
        navigation(
            startDestination = GraceChangeTermRoute.startRoute,
            route = "GRACE_CHANGE_TERM_FLOW",
        ) {
            composable(
                route = GraceChangeTermRoute.ChangeTermDetailsEvent.route,
            ) { backStackEntry ->
                val viewModel: ChangeTermDetailsViewModel = viewModel(
                    factory = changeTermDetailsViewModelFactory.create(
                        S2.j_2.of(backStackEntry),
                        sharedViewModel,
                        bundleOf("extra_account" to account),
                    ),
                )
                ChangeTermDetailsAnalytics(viewModel.uiState)
                // onSubmitting pushes the success route without popUpTo, so the details entry
                // stays on the back stack beneath it.
                ChangeTermDetailsScreen(
                    viewModel = viewModel,
                    onBackClicked = {
                        finishActivity()
                    },
                    onSubmitting = {
                        navController.navigate(GraceChangeTermRoute.ChangeTermSuccessEvent.route)
                    },
                    onError = {
                        closeScreen()
                    },
                )
            }

            composable(
                route = GraceChangeTermRoute.ChangeTermSuccessEvent.route,
            ) {
                // Read from the shared view model, which the change-term view model was given as
                // its store, so it reflects the submitted change.
                val successDetails = sharedViewModel.buildSummaryState()
                ScreenViewEvent(ScreenName.CHANGE_TERM_DETAILS_SUCCESS, graceAnalyticsInfo(successDetails))
                TrackMetricEvent(MetricEvent.m_change_term_details_success)
                val onCloseClick = { finishActivity() }
                // Banner entry shows the alternate label and a back action that finishes the
                // activity; otherwise onBackClick is null. The primary action records the click
                // and exits through trackEventAndExit.
                ChangeTermSuccessScreen(
                    uiState = successDetails,
                    onPrimaryClick = { eventItem ->
                        trackEventAndExit(
                            eventItem,
                            ScreenName.CHANGE_TERM_DETAILS_SUCCESS.label,
                            graceAnalyticsInfo(successDetails),
                        )
                    },
                    useAlternateLabel = fromBannerEntry,
                    onBackClick = if (fromBannerEntry) onCloseClick else null,
                )
            }
        }
    }

    /**
     * Grace withdraw-and-close flow, structured like the change-term flow: a form screen, then a
     * success screen built from the shared summary state.
     */
    private fun NavGraphBuilder.graceWithdrawFlowNavGraph(navController: NavHostController) {
        navigation(
            startDestination = GraceWithdrawRoute.startRoute,
            route = "GRACE_WITHDRAW_FLOW",
        ) {
            composable(
                route = GraceWithdrawRoute.WithdrawCloseAccountEvent.route,
            ) { backStackEntry ->
                val viewModel: CloseTdAccountViewModel = viewModel(
                    factory = closeTdAccountViewModelFactory.create(
                        S2.j_2.of(backStackEntry),
                        sharedViewModel,
                        bundleOf("extra_td_account" to account.toTdMaturityUiAccountDateWithHardcodedCutoffTime()),
                    ),
                )
                WithdrawFundsAndCloseAnalytics(viewModel.viewState)
                // Back and cancel both finish the activity, onCloseScreen goes to the dashboard,
                // and onCloseAccountClick starts the separate account closure activity.
                CloseTdAccountScreen(
                    viewModel = viewModel,
                    onBackClick = {
                        finishActivity()
                    },
                    onSuccess = {
                        navController.navigate(GraceWithdrawRoute.WithdrawSuccessEvent.route)
                    },
                    onCancelClick = {
                        finishActivity()
                    },
                    onCloseScreen = {
                        closeScreen()
                    },
                    onCloseAccountClick = {
                        launchAccountClosure()
                    },
                )
            }
            composable(
                route = GraceWithdrawRoute.WithdrawSuccessEvent.route,
            ) {
                val successDetails = sharedViewModel.buildSummaryState()
                TrackMetricEvent(MetricEvent.m_close_td_grace_period_success)
                ScreenViewEvent(
                    ScreenName.CHANGE_TERM_DEPOSIT_GRACE_PERIOD_SUCCESS,
                    graceAnalyticsInfo(successDetails),
                )
                val onCloseClick = { finishActivity() }
                // isPending comes from the summary's isPollingTimedOut flag. The secondary close
                // action exists only on banner entry.
                CloseTdAccountSuccessScreen(
                    uiState = successDetails,
                    onPrimaryClick = { eventItem ->
                        trackEventAndExit(
                            eventItem,
                            ScreenName.CHANGE_TERM_DEPOSIT_GRACE_PERIOD_SUCCESS.label,
                            graceAnalyticsInfo(successDetails),
                        )
                    },
                    isPending = successDetails.isPollingTimedOut,
                    onSecondaryClick = if (fromBannerEntry) onCloseClick else null,
                )
            }
        }
    }

    private fun injectDependencies() {
        DaggerTermDepositComponent2.newBuilder().setModule(
            getAppComponent(),
        ).build().inject(this)
    }

    /**
     * Used wherever a flow ends on an error or a terminal "go to accounts" action, in place of
     * finishing the activity.
     */
    private fun closeScreen() = super.moveToDashboard(false, false)

    /**
     * overridePendingTransition is called right after finish so it sets the exit animation of this
     * finish. Grace flows slide out to the right, matching the slide_in_right used to launch them;
     * other flows keep the default transition.
     */
    private fun finishActivity() {
        finish()
        when (navFlow) {
            MaturityInstructionNavFlow.GRACE_CHANGE_TERM_FLOW,
            MaturityInstructionNavFlow.GRACE_WITHDRAW_FLOW,
            -> overridePendingTransition(
                R.anim.hold,
                R.anim.slide_out_right,
            )

            else -> {}
        }
    }

    /**
     * Launched without resultLauncher, so the closure activity's result never reaches this
     * activity.
     */
    private fun launchAccountClosure() {
        activityLauncher.launch(this, DefaultAccountClosureActivity.newIntent(this, account))
    }

    /**
     * Records the click before leaving. On banner entry, account details is opened before
     * finishing so it becomes the screen the user returns to.
     */
    private fun trackEventAndExit(eventItem: String, screenName: String, additionalInfo: String) {
        analytics.trackDetailedClick(
            eventItem = eventItem,
            screenName = screenName,
            additionalInformation = additionalInfo,
        )

        // Entered from the account details banner: reopen the account details instead of going back
        if (fromBannerEntry) {
            val intent = navigator.openAccountDetails(account)
            activityLauncher.launch(this, intent)
            // A parent instance that launched this one through resultLauncher sees RESULT_OK and
            // finishes as well, so both instances close.
            setResult(Activity.RESULT_OK)
            finishActivity()
        } else {
            finishActivity()
        }
    }

    /**
     * Adds at most one extra parameter: additionalInfo "x" becomes listOf("additional_information"
     * to "x"), and null becomes an empty list.
     */
    @Composable
    private fun ScreenViewEvent(
        eventItem: ScreenName,
        additionalInfo: String? = null,
    ) {
        ScreenView(
            analytics,
            eventItem.label.trackScreenName(
                additionalInfo = additionalInfo?.let {
                    listOf("additional_information" to it)
                }.orEmpty(),
            ),
        )
    }

    /**
     * Only ERROR and LOADED report anything, and only LOADED also tracks a metric; every other
     * page state reports nothing.
     */
    @Composable
    private fun AtMaturityAnalytics(pageState: InstructionsPageState) {
        when (pageState) {
            InstructionsPageState.ERROR -> {
                ScreenViewEvent(
                    ScreenName.UPDATE_MATURITY_INSTRUCTIONS_ERROR,
                    null,
                )
            }
            InstructionsPageState.LOADED -> {
                ScreenViewEvent(
                    ScreenName.UPDATE_MATURITY_INSTRUCTIONS_AT_MATURITY,
                    null,
                )
                TrackMetricEvent(MetricEvent.m_update_maturity_instructions_at_maturity)
            }
            else -> {}
        }
    }

    /**
     * Loaded reports the screen with its additionalInformation. Load errors and generic submit
     * errors both report CHANGE_TERM_DETAILS_ERROR.
     */
    @Composable
    private fun ChangeTermDetailsAnalytics(pageState: ChangeTermDetailsUiState) {
        when (pageState) {
            is ChangeTermDetailsUiState.Loaded -> {
                TrackMetricEvent(MetricEvent.m_change_term_details)
                ScreenViewEvent(
                    ScreenName.CHANGE_TERM_DETAILS,
                    pageState.additionalInformation,
                )
            }

            is ChangeTermDetailsUiState.LoadingError -> {
                ScreenViewEvent(
                    ScreenName.CHANGE_TERM_DETAILS_ERROR,
                    null,
                )
            }

            is ChangeTermDetailsUiState.SubmitError -> {
                // errorType is matched by equality against a GenericErrorMessage constant and
                // TdBanner constants; a value equal to none of them reports nothing.
                when (pageState.errorType) {
                    GenericErrorMessage.GENERIC_ERROR -> {
                        ScreenViewEvent(
                            ScreenName.CHANGE_TERM_DETAILS_ERROR,
                            null,
                        )
                    }

                    TdBanner.PENDING_ACCOUNT_CLOSURE -> {
                        TrackMetricEvent(MetricEvent.m_change_term_details_account_closing)
                        ScreenViewEvent(
                            ScreenName.CHANGE_TERM_DETAILS_ACCOUNT_CLOSING,
                            null,
                        )
                    }

                    TdBanner.OUTSIDE_OF_GRACE_PERIOD -> {
                        TrackMetricEvent(MetricEvent.m_change_term_details_grace_ended)
                        ScreenViewEvent(
                            ScreenName.CHANGE_TERM_DETAILS_GRACE_ENDED,
                            null,
                        )
                    }

                    else -> {
                        // do nothing
                    }
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Only the ERROR and LOADED load states report; within ERROR, each known errorType maps to its
     * own screen name.
     */
    @Composable
    private fun InstructionsSubmitAnalytics(pageState: InstructionsSubmitUiState) {
        when (pageState.pageState) {
            LoadState.ERROR -> {
                when (pageState.errorType) {
                    GenericErrorMessage.GENERIC_ERROR -> {
                        ScreenViewEvent(
                            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_ERROR,
                            null,
                        )
                    }
                    AccountNotice.PENDING_ACCOUNT_CLOSURE -> {
                        ScreenViewEvent(
                            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_ACCOUNT_CLOSING,
                            null,
                        )
                    }
                    AccountNotice.MATURITY_UPDATE_NOT_ALLOWED -> {
                        ScreenViewEvent(
                            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_TERM_MATURED,
                            null,
                        )
                    }
                    AccountNotice.MATURITY_INFLIGHT_GRACE_INSTRUCTION -> {
                        TrackMetricEvent(MetricEvent.m_update_maturity_instructions_change_to_term_details)
                        ScreenViewEvent(
                            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_CHANGE_TO_TERM_DETAILS,
                            null,
                        )
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            LoadState.LOADED -> {
                ScreenViewEvent(
                    ScreenName.UPDATE_MATURITY_INSTRUCTIONS_SUBMIT,
                    if (pageState.showSubmitCutoffBanner) {
                        "Instructions after maturity cut off"
                    } else {
                        null
                    },
                )
                TrackMetricEvent(MetricEvent.m_update_maturity_instructions_submit)
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * The error case takes its screen name from the error itself, and Loaded adds the view model's
     * analytics label.
     */
    @Composable
    private fun MyInstructionsAnalytics(pageState: MyInstructionsViewModel.UiState) {
        when (pageState) {
            is MyInstructionsViewModel.UiState.Error -> {
                ScreenViewEvent(
                    pageState.error.label,
                    null,
                )
                // The metric is tracked only when the error carries a non-null dynamic event.
                pageState.error.dynamic?.let {
                    TrackMetricEvent(it)
                }
            }

            is MyInstructionsViewModel.UiState.Loaded -> {
                ScreenViewEvent(
                    ScreenName.MY_MATURITY_INSTRUCTIONS,
                    pageState.analyticsLabel,
                )
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Loaded tracks the metric and screen view; errors map to three screen names, and any other
     * state reports nothing.
     */
    @Composable
    private fun WithdrawFundsAndCloseAnalytics(pageState: ViewState) {
        when (pageState) {
            is ViewState.Loaded -> {
                TrackMetricEvent(MetricEvent.m_close_td_grace_period)
                ScreenViewEvent(
                    ScreenName.CLOSE_TERM_DEPOSIT_GRACE_PERIOD,
                    null,
                )
            }

            is ViewState.Error -> {
                when (pageState.errorMessage) {
                    GenericErrorMessage.GENERIC_ERROR -> {
                        ScreenViewEvent(
                            ScreenName.CLOSE_ACCOUNT_TERM_DEPOSIT_GRACE_PERIOD_ERROR,
                            null,
                        )
                    }

                    // CloseAccountBanner is an import alias of TdBanner, so these are the same
                    // constants matched in ChangeTermDetailsAnalytics.
                    CloseAccountBanner.PENDING_ACCOUNT_CLOSURE -> {
                        TrackMetricEvent(MetricEvent.m_close_td_grace_period_account_closing)
                        ScreenViewEvent(
                            ScreenName.CLOSE_ACCOUNT_TERM_DEPOSIT_GRACE_PERIOD_ACCOUNT_CLOSING,
                            null,
                        )
                    }

                    CloseAccountBanner.OUTSIDE_OF_GRACE_PERIOD -> {
                        TrackMetricEvent(MetricEvent.m_close_td_grace_period_grace_ended)
                        ScreenViewEvent(
                            ScreenName.CLOSE_ACCOUNT_TERM_DEPOSIT_GRACE_PERIOD_GRACE_ENDED,
                            null,
                        )
                    }

                    else -> {
                        // do nothing
                    }
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Withdrawal-only instructions have no reinvestment to choose, so they skip straight to
     * submit. For example, WITHDRAWAL_ONLY goes to MaturityChannelSubmitEvent, and every other
     * type goes to MaturityChannelReinvestmentEvent.
     */
    private fun atMaturityNavigate(
        navController: NavController,
        it: MaturityInstructionType,
    ) {
        when (it) {
            MaturityInstructionType.WITHDRAWAL_ONLY -> {
                navController.navigate(MaturityChannelRoute.MaturityChannelSubmitEvent.route)
            }

            else -> {
                navController.navigate(MaturityChannelRoute.MaturityChannelReinvestmentEvent.route)
            }
        }
    }

    /**
     * Same branching as atMaturityNavigate but with orchestrator routes, so the graph the user
     * started in is kept.
     */
    private fun orchestratorAtMaturityAction(
        navController: NavController,
        it: MaturityInstructionType,
    ) {
        when (it) {
            MaturityInstructionType.WITHDRAWAL_ONLY -> {
                navController.navigate(MaturityOrchestratorRoute.MaturityOrchestratorSubmitEvent.route)
            }

            else -> {
                navController.navigate(MaturityOrchestratorRoute.MaturityOrchestratorReinvestmentEvent.route)
            }
        }
    }
}
