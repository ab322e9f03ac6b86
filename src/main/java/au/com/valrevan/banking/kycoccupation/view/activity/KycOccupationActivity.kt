/*
 * Runs a four-step Compose navigation flow that collects an employment status and, where needed, a
 * work type, then submits them. An activity-scoped OccupationSelectionViewModel carries the
 * choices between steps. EMPLOYMENT_STATUS writes the status, WORK_TYPE reads that status to load
 * its options and writes the occupation, and RESULT builds attributes from both plus the intent's
 * alert id. Each step's own view model comes from the Dagger component, so the component must be
 * built before the first composition. Back presses pop the navigation back stack, and the activity
 * finishes once nothing is left to pop.
 */
package au.com.valrevan.banking.kycoccupation.view.activity

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import au.com.valrevan.view.BaseActivity
import app.zalneVel.ErrorContent
import app.zalneVel.GenericErrorScreen
import app.zalneVel.ImageIntroScreen
import app.zalneVel.NtbOptionScreen
import app.zalneVel.NtbOptionUiState
import app.zalneVel.NtbSearchOptionScreen
import app.zalneVel.SearchOptionUiState
import cards.mapper.DaggerOccupationComponent
import kyc.occupation.OccupationComponent
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import javax.inject.Inject
import kycoccupation.R
import intents.openUrl
import app.ui.widget.ProgressBar as LoadingProgressBar
import app.analytics4.ScreenName
import app.ui.theme.AppTheme
import app.ui.theme.Scaffold
import analytics.trackButtonClick
import app.setup.di.OccupationIntroViewModel
import app.setup.di.OccupationOptionViewModel
import app.setup.di.OccupationResultViewModel
import app.setup.di.OccupationSelectionViewModel
import app.setup.di.SearchOptionViewModel
import common.R as CommonR

class KycOccupationActivity : BaseActivity() {

    /**
     * Set in initComponent; its navigator, presenter, router and stateHolder accessors supply the
     * per-step view models in LoadScreen.
     */
    private lateinit var kycOccupationComponent: OccupationComponent

    /**
     * Filled by kycOccupationComponent.inject in initComponent; the viewModels delegate below
     * reads it lazily, so viewModel must not be touched before injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<OccupationSelectionViewModel>
    /**
     * Scoped to the activity rather than to a navigation entry, so the same instance is seen by
     * every step and keeps the choices while destinations are pushed and popped.
     */
    private val viewModel: OccupationSelectionViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Building and injecting come first, before super.onCreate and setContent, so the factory
        // and component are ready when the first composition asks for view models.
        initComponent()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContent {
            Scaffold {
                MainScreen()
            }
        }
    }

    private fun initComponent() {
        kycOccupationComponent = DaggerOccupationComponent.builder()
            .appComponent(getAppComponent(this))
            .build()

        kycOccupationComponent.inject(this)
    }

    /**
     * Passes the caller's retry and close lambdas through to the shared error screen under the
     * generic error screen name.
     */
    @Composable
    private fun KycGenericError(onRetry: (() -> Unit), onClose: (() -> Unit)) {
        GenericErrorScreen(
            analytics = analytics,
            screenName = ScreenName.GENERIC_ERROR.label,
            onDismiss = onClose,
            onPrimaryClick = onRetry
        )
    }

    /**
     * Shown once the submission result is in; its single button finishes the activity and ends the
     * flow.
     */
    @Composable
    private fun KycSuccessScreen() {
        ErrorContent(
            iconRes = CommonR.drawable.ic_success,
            title = stringResource(R.string.kyc_occupation_success_title),
            message = stringResource(R.string.kyc_occupation_success_description),
            primaryButtonText = stringResource(CommonR.string.done),
            analytics = analytics,
            showRightIcon = false,
            onPrimaryClick = { finish() }
        )
    }

    @Composable
    private fun MainScreen() {
        // Remembered across recompositions, so the back stack is not reset when MainScreen
        // redraws.
        val navController = rememberNavController()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            NavHost(
                navController = navController,
                startDestination = "INTRO"
            ) {
                // Registers one route per Step, named by the enum constant. The string routes
                // passed to navigate, such as "WORK_TYPE", must match these names exactly, and
                // "INTRO" is the start destination.
                Step.values().forEach { destination ->
                    composable(route = destination.name) {
                        LoadScreen(destination, navController)
                    }
                }
            }
        }
    }

    /**
     * Declaration order does not set the flow's order; the path is chosen by the navigate calls in
     * LoadScreen.
     */
    enum class Step {
        INTRO,
        EMPLOYMENT_STATUS,
        WORK_TYPE,
        RESULT
    }

    @Composable
    private fun LoadScreen(destination: Step, navController: NavController) {
        // Hides the keyboard after an option is tapped, for example after typing in the work type
        // search field.
        val keyboardController = LocalSoftwareKeyboardController.current

        // Logs the back click when a label is given, then pops the back stack or closes the flow
        fun onBackClick(analyticsLabel: String? = null) {
            // Calls without a label, such as the error screens' close action, go back without
            // tracking.
            if (analyticsLabel != null) {
                analytics.trackButtonClick("Back", analyticsLabel)
            }
            // popBackStack returns false when there is no entry to pop, as on INTRO, which is the
            // start destination, so leaving the first step closes the activity.
            if (!navController.popBackStack()) {
                finish()
            }
        }

        when (destination) {
            Step.INTRO -> {
                // With key null, viewModel caches by class in the navigation entry's store, so the
                // factory runs once per back stack entry and the returned object lives as long as
                // that entry.
                val introViewModel: OccupationIntroViewModel = viewModel(
                    modelClass = OccupationIntroViewModel::class.java,
                    key = null,
                    factory = object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            @Suppress("UNCHECKED_CAST")
                            return kycOccupationComponent.navigator as T
                        }
                    }
                )
                // System back reads the screen name from the current UI state at the moment of the
                // press, not at composition.
                BackHandler { onBackClick(introViewModel.getUiState().newScreenName) }
                // The intro's bottom bar carries the primary label and moves on; its top bar's
                // back icon goes back.
                ImageIntroScreen(
                    header = stringResource(R.string.kyc_occupation_modal_title),
                    description = stringResource(R.string.kyc_occupation_modal_content),
                    leftLabel = stringResource(R.string.kyc_occupation_modal_primary_button),
                    rightLabel = stringResource(R.string.kyc_occupation_modal_secondary_button_test_tag),
                    buttonText = stringResource(R.string.kyc_occupation_continue),
                    setButtonEnabled = introViewModel::setLoading,
                    introStepUiState = introViewModel.getUiState(),
                    analytics = analytics,
                    onSecondaryClick = null,
                    onBackClick = { navController.navigate("EMPLOYMENT_STATUS") },
                    onPrimaryClick = { onBackClick(introViewModel.getUiState().newScreenName) },
                    onUrlClick = {
                        openUrl(it)
                    }
                )
            }

            Step.EMPLOYMENT_STATUS -> {
                val optionViewModel: OccupationOptionViewModel = viewModel(
                    modelClass = OccupationOptionViewModel::class.java,
                    key = null,
                    factory = object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            @Suppress("UNCHECKED_CAST")
                            return kycOccupationComponent.presenter as T
                        }
                    }
                )
                // An error state swaps the option list for the generic error screen. Retry calls
                // clearError, and close leaves the step without analytics.
                if (optionViewModel.getUiState().errorStatus == NtbOptionUiState.ErrorStatus.NO_ERROR) {
                    BackHandler { onBackClick(optionViewModel.getUiState().analyticsPrimaryEventName) }
                    NtbOptionScreen(
                        title = stringResource(R.string.kyc_occupation_employment_status_title),
                        options = optionViewModel.getUiState().titles,
                        selectedOption = optionViewModel.getUiState().selectedOptionIndex,
                        totalSteps = optionViewModel.getUiState().numberOfSteps,
                        primaryActionTitle = stringResource(R.string.kyc_occupation_continue),
                        fetchingMoreDataVisible = optionViewModel.getUiState().showProgressbar,
                        analytics = analytics,
                        onOptionClick = { position ->
                            optionViewModel.selectEmploymentStatus(position)
                            keyboardController?.hide()
                        },
                        onPrimaryActionClick = {
                            val occupation = optionViewModel.getUiState().selectedOption
                            if (occupation == null) {
                                // With no option selected, the step does not navigate and only
                                // clearError is called.
                                optionViewModel.clearError()
                            } else {
                                // Stored on the shared view model before navigating. WORK_TYPE
                                // later passes it to loadReferenceData, and RESULT folds it into
                                // buildKycAttributes.
                                viewModel.setEmploymentStatus(occupation)
                                // Work type is only asked for when the employment status needs it
                                navController.navigate(
                                    if (optionViewModel.isOccupationAvailable(occupation)) "WORK_TYPE" else "RESULT"
                                )
                            }
                        },
                        onSecondaryActionClick = { onBackClick(optionViewModel.getUiState().analyticsPrimaryEventName) }
                    )
                } else {
                    KycGenericError(
                        onRetry = optionViewModel::clearError,
                        onClose = { onBackClick() }
                    )
                }
            }

            Step.WORK_TYPE -> {
                val searchViewModel: SearchOptionViewModel = viewModel(
                    modelClass = SearchOptionViewModel::class.java,
                    key = null,
                    factory = object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            @Suppress("UNCHECKED_CAST")
                            return kycOccupationComponent.router as T
                        }
                    }
                )
                // Same pattern as the employment step: the search list shows only while
                // errorStatus is NO_ERROR, and otherwise retry calls retryLoad.
                if (searchViewModel.getState().errorStatus == SearchOptionUiState.SearchErrorStatus.NO_ERROR) {
                    BackHandler { onBackClick(searchViewModel.getState().screenName) }
                    NtbSearchOptionScreen(
                        uiState = searchViewModel.getState(),
                        title = stringResource(R.string.kyc_occupation_work_type_title),
                        subtitle = stringResource(R.string.kyc_occupation_work_type_description),
                        buttonText = stringResource(R.string.kyc_occupation_continue),
                        searchLabel = stringResource(R.string.kyc_occupation_search_hint),
                        onSearchCleared = searchViewModel::clearSearchText,
                        analytics = analytics,
                        onOptionClick = { label, index ->
                            searchViewModel.selectOption(label, index)
                            keyboardController?.hide()
                        },
                        onButtonClick = {
                            val occupation = searchViewModel.getState().selectedIntegratedValue
                            if (occupation == null) {
                                // No selected value means the step stays put and shows the page
                                // loading error instead of moving on.
                                searchViewModel.showPageLoadingError()
                            } else {
                                // Saved on the shared view model so that RESULT's
                                // buildKycAttributes can include it.
                                viewModel.setOccupation(occupation)
                                navController.navigate("RESULT")
                            }
                        },
                        onBackClick = { onBackClick(searchViewModel.getState().screenName) },
                        onSearchChanged = { searchViewModel.onSearchChanged(it, true) }
                    )
                } else {
                    KycGenericError(
                        onRetry = searchViewModel::retryLoad,
                        onClose = { onBackClick() }
                    )
                }
                // LaunchedEffect(Unit) runs once when this destination enters composition, not on
                // each recomposition. It sits outside the error branch, so it starts even when an
                // error is showing. Its options depend on the employment status set in the
                // previous step.
                LaunchedEffect(Unit) {
                    searchViewModel.loadReferenceData(viewModel.getEmploymentStatus())
                }
            }

            Step.RESULT -> {
                // Comes from the component's stateHolder through the same per-entry caching as the
                // other steps.
                val resultViewModel: OccupationResultViewModel = viewModel(
                    modelClass = OccupationResultViewModel::class.java,
                    key = null,
                    factory = object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            @Suppress("UNCHECKED_CAST")
                            return kycOccupationComponent.stateHolder as T
                        }
                    }
                )
                Box {
                    // The spinner covers two cases: while isShowProgressBar is true, and while
                    // getOccupationResult is still null.
                    if (resultViewModel.isShowProgressBar()) {
                        LoadingProgressBar(modifier = Modifier.align(Alignment.Center))
                    } else if (resultViewModel.getOccupationResult() == true) {
                        // The bound onBackClick receives the fixed KYC_UPDATE_ERROR label from
                        // KycErrorScreen's BackHandler, so back from this screen is tracked. Retry
                        // calls saveOccupation again.
                        KycErrorScreen(
                            onRetry = resultViewModel::saveOccupation,
                            onBackClick = ::onBackClick
                        )
                    } else if (resultViewModel.getOccupationResult() == false) {
                        KycSuccessScreen()
                    } else {
                        LoadingProgressBar(modifier = Modifier.align(Alignment.Center))
                    }
                }
                // Runs once on entering RESULT. It combines the shared choices with the intent's
                // alert id and hands the attributes to the result view model, whose state then
                // drives the branches above.
                LaunchedEffect(Unit) {
                    resultViewModel.setOccupationDetails(
                        viewModel.buildKycAttributes(
                            alertIdFromIntent
                        )
                    )
                }
            }
        }
    }

    /**
     * Intercepts system back with a fixed screen label. Its primary button retries, and its
     * tertiary action finishes the activity outright instead of popping the back stack.
     */
    @Composable
    private fun KycErrorScreen(onRetry: (() -> Unit), onBackClick: ((String) -> Unit)) {
        BackHandler { onBackClick(ScreenName.KYC_UPDATE_ERROR.label) }
        ErrorContent(
            iconRes = CommonR.drawable.ic_error,
            title = stringResource(CommonR.string.error_title),
            message = "",
            primaryButtonText = stringResource(R.string.kyc_occupation_error_button),
            secondaryButtonText = stringResource(R.string.kyc_occupation_error_link),
            analytics = analytics,
            showRightIcon = false,
            onPrimaryClick = onRetry,
            onTertiaryClick = { finish() }
        )
    }

    /**
     * Read from the launching intent on each access; it is null when the extra was not supplied.
     */
    private val alertIdFromIntent: String?
        get() = intent.getStringExtra(EXTRA_ALERT_ID)

    companion object {
        // The intent extra key under which the caller passes the alert id read by
        // alertIdFromIntent.
        private const val EXTRA_ALERT_ID = "alertId"
    }
}
