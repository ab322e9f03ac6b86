/*
 * Runs a business account application as one activity in which every ApplicationStep is a Compose
 * navigation route: some steps are drawn as compose screens, the rest by attaching a step fragment
 * through a container. Control goes in a loop. The shared NtbApplicationFlowViewModel emits steps
 * on navigationEvents, NavigateBoRoute turns each step into navController.navigate, and the
 * screens call continueFlow or goBack to ask the view model for the next move. The per-application
 * BosComponent must be built and injected before super.onCreate, because the lazy viewModel
 * depends on the injected factory. Director and shareholder sub-flows run in separate activities.
 * Their results set completion flags on the view model, and the hub screens' LaunchedEffects watch
 * those flags to move the flow on.
 */
package au.com.valrevan.banking.selralor.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.di.AppComponentFactory
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.activity.ResumeApplicationActivity
import au.com.valrevan.launch.view.activity.WelcomeActivity
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.widget.ToastHelper
import boresources.R
import intents.openUrl
import app.address.BusinessAddressFragment
import app.address.BusinessEligibilityCheckFragment
import app.address.BusinessSearchFragment
import app.address.CommonOptionsListFragment
import app.ntb.view2.NtbPendingApplicationFragment
import commonresources.R as CommonR
import app.injection.factory.AppComponentHolder
import app.injection.factory.BosComponent
import app.ntb.flow.ApplicationFlowView
import app.ntb.flow.ApplicationStep
import app.ntb.flow.CloseType
import app.ntb.view.createSessionCallback
import app.ui.util.ComposeFragmentContainer
import app.util3.Resource
import app.util3.ViewModelFactory2 as ViewModelFactory
import util.appComponent
import app.intents2.IntentNavigator
import app.zalneVel.NtbIntroScreen
import kotlinx.coroutines.flow.collectLatest
import mqui.util.composeScreenViewModel
import ntbresources.R as NtbR
import app.ntb.view2.ApplicationErrorFragment
import app.ntb.view2.CountrySearchDialogFragment
import app.ntb.view2.ApplicationErrorFragment2
import app.ntb.view2.MacLoginFragment
import app.ntb.view2.OpenAccountFragment
import app.ntb.view2.BelriViaDetailsFragment
import app.ntb.view2.PersonalDetailsFragment
import app.ntb.view2.ProductView
import app.ntb.view2.BaseApplicationFragment
import app.ntb.view2.VerifyIdentityFragment
import app.account.MacUserAccountRepository
import app.zalneVel.ReviewDetailContent
import app.zalneVel.ReviewDetailScreen
import app.zalneVel.ZalneVelScreen
import app.zalneVel.HandOverScreen
import app.zalneVel.NtbHubScreen
import app.zalneVel.LoginIdResultScreen
import app.session.NtbSessionManager
import androidx.appcompat.app.AlertDialog
import app.theme.AppTheme
import kotlinx.coroutines.rx2.await
import selralor.viewmodel.NtbApplicationFlowViewModel
import java.io.Serializable
import javax.inject.Inject
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implements ApplicationFlowView mostly by forwarding to the view model: step, submitResponse,
 * observeCurrentStep and getStepScreen all read from or delegate to it, and useCaseComponent
 * exposes the component built in initComponent.
 */
class BosV2ApplicationActivity : StepFragmentActivity(), ApplicationFlowView {

    companion object

    @Inject
    lateinit var ntbSessionManager: NtbSessionManager

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<NtbApplicationFlowViewModel>

    /**
     * Built again on every onCreate by initComponent; LoadScreen asks it for each compose screen's
     * view model, so reading it before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var component: BosComponent

    @Inject
    lateinit var flowNavigator: fu.u_2

    @Inject
    lateinit var bankingAppNavigator: IntentNavigator

    @Inject
    lateinit var macUserAccountEnvironment: MBankingMacUserAccountEnvironment

    @Inject
    lateinit var macUserAccountRepository: MacUserAccountRepository

    @Inject
    lateinit var appComponentProvider: AppComponentFactory

    /**
     * Created on first access through viewModelFactory, which is only set by
     * component.inject(this), so nothing may read viewModel before initComponent has run.
     */
    internal val viewModel: NtbApplicationFlowViewModel by viewModels { viewModelFactory }

    /**
     * Lazy so that the one instance added in onResume is the same one removed in onPause and
     * closeFlow. The isNtbSessionRequired lambda is evaluated each time it is called, so it
     * reflects the view model's setting at that moment.
     */
    private val sessionListener by lazy {
        createSessionCallback(isNtbSessionRequired = { viewModel.isSessionTimeoutEnabled() })
    }

    /**
     * Registered as a field initializer, because activity result launchers must be registered
     * before the activity is started. The directors are refreshed for every result, including
     * cancelled and non-OK ones.
     */
    private val directorFlowLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.refreshDirectors()
            // Only RESULT_OK is acted on; any other code leaves directorFlowCompleted as it is, so
            // the hub stays on screen.
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // An OK result with cancel_application set ends the whole application. An OK
                // result with no data or without that extra counts as a finished director, and the
                // hub's LaunchedEffect then continues the flow.
                if (data != null && data.getBooleanExtra("cancel_application", false)) {
                    closeFlow()
                } else {
                    viewModel.directorFlowCompleted = true
                }
            }
        }

    /**
     * Unlike the director launcher, this one does not refresh anything and has no cancel path: an
     * OK result only sets the completion flag.
     */
    private val shareholderFlowLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.shareholderFlowCompleted = true
            }
        }

    /**
     * Defaults to false when the launching intent carries no such extra.
     */
    private val hasInviteCode: Boolean
        get() = intent.getBooleanExtra("has_invite_code", false)

    /**
     * Re-read from the intent on each access. It is null for a new application, and the as? cast
     * also gives null if the extra holds some other type.
     */
    private val retrievedApplication: NtbApplication?
        get() = intent.getSerializableExtra("application") as? NtbApplication

    private val applicationId
        get() = intent.getSerializableExtra("applicationId") as? String

    /**
     * Reads the view model's current step, so it is only valid once the view model can be created.
     */
    override val step: Step
        get() = viewModel.currentStep

    /**
     * Re-subscribes the view model's error observation; LoadFragmentContainer calls this when a
     * step fragment finishes without a pending call to action.
     */
    override fun resetStep() {
        viewModel.observeErrors()
    }

    /**
     * isNewApplication is true only on a fresh create. The explicit applicationId extra wins over
     * the id of the retrieved application; for example, applicationId "A" with an application of
     * id "B" gives "A", and with neither present the component receives null.
     */
    private fun initComponent(isNewApplication: Boolean) {
        // The local copy means the intent getter runs once instead of once for the check and once
        // for the argument.
        val applicationId = applicationId
        component = AppComponentHolder.createApplicationComponent(
            isNewApplication,
            appComponent(),
            applicationId ?: retrievedApplication?.id,
            retrievedApplication
        )
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate so that the injected fields, including the factory
        // behind viewModel, exist before anything in or after the base onCreate reads them.
        initComponent(savedInstanceState == null)

        super.onCreate(savedInstanceState)

        // Reading the property here creates the view model through the factory that was injected
        // just above.
        val viewModel = viewModel
        // The intent's application is only copied in when the view model has none. A view model
        // that survived recreation therefore keeps its own, possibly updated, application.
        if (viewModel.application == null) {
            viewModel.application = retrievedApplication
        }

        // Unlike application, this flag is overwritten on every create, based only on whether the
        // intent carried an application.
        viewModel.isExistingApplication = retrievedApplication != null
        // restore the submit response kept across recreation
        val savedResponse: Serializable? = savedInstanceState?.getSerializable("submit_response")
        // On a fresh create there is no bundle, so this writes null; on recreation the saved
        // response replaces whatever the view model holds.
        viewModel.submitResponse = savedResponse as? NtbSubmitApplicationResponse

        setContent {
            AppTheme {
                BoMainScreen()
            }
        }
    }

    /**
     * super.onDestroy runs first, and the component is cleared only when the activity is really
     * going away. On a configuration change it is kept for the recreated activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) {
            AppComponentHolder.clearApplicationComponent()
        }
    }

    /**
     * The timeout listener is only registered while the activity is resumed, so session timeouts
     * are not delivered to it while the activity is paused.
     */
    override fun onPause() {
        super.onPause()
        currentFocus?.clearFocus()
        ntbSessionManager.removeTimeOutListener(sessionListener)
    }

    /**
     * Mirrors onPause: the focused view asks for focus again, and the same lazily created listener
     * instance is registered again.
     */
    override fun onResume() {
        super.onResume()
        currentFocus?.requestFocus()
        ntbSessionManager.addTimeOutListener(sessionListener)
    }

    /**
     * Pairs with the "submit_response" read in onCreate. A null response is stored as null and
     * read back as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("submit_response", viewModel.submitResponse)
    }

    /**
     * Order matters here. The NavHost with all routes is composed first, then the collector that
     * navigates between them, and only then is the application started so that it can emit steps.
     */
    @Composable
    private fun BoMainScreen() {
        val navController = rememberNavController()
        BoNavigation(navController)
        NavigateBoRoute(navController)
        viewModel.startApplication(retrievedApplication, hasInviteCode)
    }

    /**
     * Hosts every [BoNavigationItem] as a destination: compose steps are drawn by [LoadScreen],
     * the others by a fragment container.
     */
    @Composable
    private fun BoNavigation(navController: NavHostController) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .paint(painterResource(R.drawable.bo_background), contentScale = ContentScale.Crop)
        ) {
            // Route names are ApplicationStep names, which are the same strings that
            // NavigateBoRoute passes to navigate(step.name).
            NavHost(
                navController = navController,
                startDestination = BoNavigationItem.BO_APPLICATION_START.step.name
            ) {
                for (item in BoNavigationItem.values()) {
                    composable(item.step.name) { backStackEntry ->
                        val isPopBack = backStackEntry.savedStateHandle.get<Boolean>("is_pop_back")
                        if (item.isCompose) {
                            LoadScreen(item.step, isPopBack)
                        } else {
                            LoadFragmentContainer(item.step)
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun NavigateBoRoute(navController: NavHostController) {
        // Keyed on Unit, so one collector runs for as long as this composable stays in
        // composition. With collectLatest, if a new step arrives while an earlier one is still
        // being handled, the earlier handling is cancelled.
        LaunchedEffect(Unit) {
            viewModel.navigationEvents.collectLatest { step ->
                // The PIN step has no screen here: the route effect hands the new account to the onboarding.
                if (step == ApplicationStep.CREATE_PIN) {
                    NavigateBoRouteEffect(navController, this@BosV2ApplicationActivity)(Resource.success(listOf(step)))
                } else {
                    navController.navigate(step.name)
                }
            }
        }
    }

    /**
     * Subscribes to the navigation to APPLICATION_FINISHED and discards both its completion and
     * any error; the review screens use it as their info-link action.
     */
    internal fun finishApplication() {
        getStepScreen(ApplicationStep.APPLICATION_FINISHED).subscribe()
    }

    /**
     * Maps a fragment-based step to its fragment. Several steps share one fragment class, which
     * tells the steps apart by the step attached with withFlowStep; for example,
     * SECOND_APPLICANT_VERIFY_IDENTITY gives a VerifyIdentityFragment carrying that step. Any step
     * not listed falls to a plain ApplicationErrorFragment with no step attached.
     */
    internal fun createStepFragment(step: ApplicationStep): Fragment = when (step) {
        ApplicationStep.PRODUCT_OFFER -> OpenAccountFragment().withFlowStep(step)
        ApplicationStep.CREATE_LOGIN, ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN -> MacLoginFragment().withFlowStep(
            step
        )

        ApplicationStep.ENTER_PERSONAL_DETAILS, ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> PersonalDetailsFragment().withFlowStep(
            step
        )

        ApplicationStep.VERIFY_IDENTITY, ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY -> VerifyIdentityFragment().withFlowStep(
            step
        )

        ApplicationStep.CREATE_APPLICATION, ApplicationStep.SECOND_APPLICANT_REFRESH_APPLICATION -> ApplicationErrorFragment2().withFlowStep(
            step
        )

        // Every one of these options-style steps, for both applicants and for businesses, uses the
        // same list fragment and is told apart only by the step it carries.
        ApplicationStep.EMPLOYMENT_STATUS,
        ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS,
        ApplicationStep.WORK_TYPE,
        ApplicationStep.SECOND_APPLICANT_WORK_TYPE,
        ApplicationStep.HOW_TO_ACCUMULATE,
        ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE,
        ApplicationStep.OVERSEAS_TAX_RESIDENT,
        ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT,
        ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS,
        ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS,
        ApplicationStep.BUSINESS_ENTITY_ACCOUNT_FUNDING,
        ApplicationStep.BUSINESS_ENTITY_WEALTH_ACCUMULATED,
        ApplicationStep.BUSINESS_ENTITY_ACCOUNT_USAGE,
        ApplicationStep.BUSINESS_ENTITY_TAX_STATUS,
        ApplicationStep.BUSINESS_SELECT_TFN_EXEMPTION,
        ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT -> CommonOptionsListFragment().withFlowStep(step)

        ApplicationStep.OVERSEAS_TAX_RESIDENT_COUNTRIES,
        ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES -> CountrySearchDialogFragment().withFlowStep(
            step
        )

        ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN, ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN -> BelriViaDetailsFragment().withFlowStep(
            step
        )

        ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH -> BusinessSearchFragment().withFlowStep(step)
        ApplicationStep.BUSINESS_ENTITY_ELIGIBILITY_CHECK -> BusinessEligibilityCheckFragment().withFlowStep(step)
        ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP -> BusinessAddressFragment().withFlowStep(
            step
        )

        ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN -> CommonOptionsListFragment().withFlowStep(step)
        ApplicationStep.OPEN_ACCOUNT -> OpenAccountFragment().withFlowStep(step)
        ApplicationStep.SUBMIT_APPLICATION -> NtbPendingApplicationFragment().withFlowStep(step)
        // NOT_FOUND gets the same fragment as the else branch, without a flow step attached.
        ApplicationStep.NOT_FOUND -> ApplicationErrorFragment()
        else -> ApplicationErrorFragment()
    }

    @Composable
    private fun LoadFragmentContainer(step: ApplicationStep) {
        // only the current step (or the error step) hosts its fragment
        if (viewModel.currentStep == step || step == ApplicationStep.NOT_FOUND) {
            // Looks for a fragment already attached under this step's name. If one exists, for
            // example after recreation, its container id is passed so the fragment is reused; if
            // none exists, the id is null and the attacher creates one.
            val fragment = supportFragmentManager.findFragmentByTag(step.name)
            ComposeFragmentContainer(
                supportFragmentManager,
                Modifier.fillMaxSize(),
                fragment?.id,
                createStepAttacher(step, ::createStepFragment),
                { finishedFragment: Fragment? ->
                    if ((finishedFragment as? BaseApplicationFragment)?.isCtaPending() != true) {
                        resetStep()
                    }
                }
            )
        }
    }

    @Composable
    private fun LoadScreen(step: ApplicationStep, isPopBack: Boolean?) {
        // Every compose step sends system back to onNavigateBack. A BackHandler composed later
        // inside a branch, like the empty one on the login id result screen, takes precedence over
        // this one.
        BackHandler(onBack = ::onNavigateBack)
        when (step) {
            ApplicationStep.INTRO_STEP1,
            ApplicationStep.INTRO_STEP2,
            ApplicationStep.INTRO_STEP3,
            ApplicationStep.INTRO_STEP4 -> {
                val introViewModel = composeScreenViewModel { component.introViewModel() }
                // The outer when only lets the four intro steps through, so the else branch here
                // can only be INTRO_STEP4.
                val (header, description) = when (step) {
                    ApplicationStep.INTRO_STEP1 -> R.string.bos_intro_step1_header to R.string.bos_intro_step1_description
                    ApplicationStep.INTRO_STEP2 -> R.string.bos_intro_step2_header to R.string.bos_intro_step2_description
                    ApplicationStep.INTRO_STEP3 -> R.string.bos_intro_step3_header to R.string.bos_intro_step3_description
                    else -> R.string.bos_intro_step4_header to R.string.bos_intro_step4_description
                }
                NtbIntroScreen(
                    step = stringResource(R.string.button_continue),
                    header = stringResource(header),
                    description = stringResource(description),
                    accounts = analytics,
                    progressStep = R.raw.bos_v2_lottie_gradient_primary,
                    introStepUiState = introViewModel.getCurrentState(),
                    setButtonEnabled = introViewModel::updateButtonEnabled,
                    screenName = introViewModel.getCurrentState().screenName,
                    // NtbIntroScreen's bottom-bar button calls onBackClick and its top-bar back icon onNextClick.
                    onBackClick = ::continueFlow,
                    onNextClick = { goBack().subscribe() },
                    onLinkClick = { openUrl(it) }
                )
            }

            ApplicationStep.MACID_CREATION_SUCCESS -> {
                // back is disabled on this screen
                BackHandler {}
                val macIdCreatedViewModel = composeScreenViewModel { component.macIdCreatedViewModel() }
                LoginIdResultScreen(
                    uiState = macIdCreatedViewModel.getState(),
                    analytics = analytics,
                    onPrimaryClick = ::continueFlow
                )
                // Keyed on the mac of the submit response, so the screen is told again whenever the
                // id changes.
                LaunchedEffect(viewModel.submitResponse?.mac) {
                    // The effect suspends on isPrivateCompany until its Single emits. The mac can
                    // be null when no submit response has been stored yet.
                    macIdCreatedViewModel.initMacId(step, viewModel.submitResponse?.mac, viewModel.isPrivateCompany().await())
                }
            }

            ApplicationStep.BUSINESS_ENTITY_PRIMARY_APPLICANT_NAME_CONFIRM -> {
                // The continue button, the option row and the error retry all call onContinue with
                // the application id, which is null if the view model has no application.
                val nameConfirmViewModel =
                    composeScreenViewModel { component.primaryApplicantNameConfirmViewModel() }
                ReviewDetailScreen(
                    nameConfirmViewModel.getUiState().errorStatus,
                    { nameConfirmViewModel.refreshUiState(step) },
                    retry = { nameConfirmViewModel.onContinue(viewModel.application?.id) },
                    dismiss = nameConfirmViewModel::clearError,
                    analytics = analytics,
                    screenName = nameConfirmViewModel.getUiState().screenName
                ) {
                    ReviewDetailContent(
                        uiState = nameConfirmViewModel.getUiState(),
                        title = stringResource(
                            if (!nameConfirmViewModel.getUiState().isSoleTrader) {
                                R.string.confirm_name_title_business
                            } else {
                                R.string.confirm_name_title
                            }
                        ),
                        description = stringResource(R.string.confirm_details_description),
                        analytics = analytics,
                        screenName = nameConfirmViewModel.getUiState().screenName,
                        analyticsButtonPrefix = nameConfirmViewModel.getUiState().analyticsButtonPrefix,
                        optionalList = stringArrayResource(R.array.confirm_details_options),
                        optionalInfo = stringResource(R.string.confirm_name_footer),
                        optionalIcon = CommonR.drawable.ic_confirm_details,
                        onInfoClick = ::finishApplication,
                        onOptionSelected = nameConfirmViewModel::selectOption,
                        onOptionalClick = { nameConfirmViewModel.onContinue(viewModel.application?.id) }
                    )
                }
                // Keyed on isPopBack, so arriving by a pop and arriving by forward navigation each
                // refresh the view model.
                LaunchedEffect(isPopBack) {
                    nameConfirmViewModel.refreshUiState(step)
                }
            }

            ApplicationStep.BUSINESS_ENTITY_ASIC_CONFIRM -> {
                val reviewDetailViewModel = composeScreenViewModel { component.reviewDetailViewModel() }
                ReviewDetailScreen(
                    reviewDetailViewModel.uiState.errorStatus,
                    { reviewDetailViewModel.refreshUiState(step) },
                    retry = { reviewDetailViewModel.onPrimaryButtonClick(viewModel.application?.id) },
                    dismiss = reviewDetailViewModel::hideError,
                    analytics = analytics,
                    screenName = reviewDetailViewModel.uiState.screenName
                ) {
                    // Whether the company lookup returned a detail decides the text. A found
                    // company gets the found title and description and no subtitle; otherwise the
                    // generic title, description and an extra subtitle are shown.
                    val (title, description, subtitle) = if (reviewDetailViewModel.uiState.companyDetail != null) {
                        Triple(
                            stringResource(R.string.asic_details_title_found),
                            stringResource(R.string.asic_details_description_found),
                            null
                        )
                    } else {
                        Triple(
                            stringResource(R.string.asic_details_title),
                            stringResource(R.string.confirm_details_description),
                            stringResource(R.string.asic_details_subtitle)
                        )
                    }
                    ReviewDetailContent(
                        uiState = reviewDetailViewModel.uiState,
                        title = title,
                        middleName = subtitle,
                        description = description,
                        analytics = analytics,
                        screenName = reviewDetailViewModel.uiState.screenName,
                        analyticsButtonPrefix = reviewDetailViewModel.uiState.analyticsButtonPrefix,
                        optionalIcon = CommonR.drawable.ic_confirm_details,
                        optionalInfo = stringResource(R.string.asic_details_footer),
                        optionalList = stringArrayResource(R.array.confirm_details_options),
                        onOptionSelected = reviewDetailViewModel::onOptionSelected,
                        onCompanyClick = { reviewDetailViewModel.resetUiState(it) },
                        onInfoClick = ::finishApplication,
                        onOptionalClick = { reviewDetailViewModel.onPrimaryButtonClick(viewModel.application?.id) }
                    )
                }
                // Keyed on isPopBack like the name-confirm step, so returning by a pop reloads the
                // company details.
                LaunchedEffect(isPopBack) {
                    reviewDetailViewModel.refreshUiState(step)
                }
            }

            ApplicationStep.BUSINESS_ENTER_TFN -> {
                val zalneVelViewModel = composeScreenViewModel { component.zalneVelViewModel() }
                // The screen shows the TFN as the view model holds it.
                ZalneVelScreen(
                    zalneVelViewModel.state,
                    zalneVelViewModel::onClickNext,
                    zalneVelViewModel::loadPage,
                    zalneVelViewModel::onClickNext,
                    ::showCloseApplicationDialog,
                    zalneVelViewModel::clearError,
                    { zalneVelViewModel.onTfnChange(it) },
                    analytics,
                    zalneVelViewModel.state.screenName
                )
            }

            ApplicationStep.BUSINESS_DIRECTORS_HUB -> {
                val hubViewModel = composeScreenViewModel { component.hubViewModel() }
                // Holds the director picked for a resumed flow. Null hides the hand-over overlay,
                // and remember keeps the value across recompositions of this step.
                val directorIdState = remember { mutableStateOf<Int?>(null) }
                NtbHubScreen(
                    hubViewModel.getState(),
                    stringResource(NtbR.string.directors_hub_title),
                    stringResource(NtbR.string.directors_hub_title),
                    stringResource(NtbR.string.directors_hub_description),
                    { index: Int, isResumeFlow: Boolean ->
                        // the hub numbers directors from 1
                        val directorId = index - 1
                        viewModel.setDirectorId(directorId)
                        // Cleared before anything is launched, so that the LaunchedEffect keyed on
                        // this flag sees a change to true when the director activity returns OK.
                        viewModel.directorFlowCompleted = false
                        // A new director flow is launched straight away. A resumed one only
                        // records the director, which shows the hand-over overlay, and the flow is
                        // launched from there after confirmation.
                        if (!isResumeFlow) {
                            val intent = Intent(this, BosV2DirectorFlowActivity::class.java).apply {
                                putExtra("application_id", viewModel.application?.id)
                                putExtra("director_id", directorId)
                                putExtra("is_resume_flow", isResumeFlow)
                            }
                            activityLauncher.launch(this, intent, directorFlowLauncher)
                        } else {
                            directorIdState.value = directorId
                        }
                    },
                    stringResource(R.string.button_continue),
                    analytics,
                    { goBack().subscribe() },
                    ::showCloseApplicationDialog,
                    { hubViewModel.loadHub(step) }
                )
                // Re-runs whenever the flag value read during composition changes, and continues
                // the flow only when it has become true.
                LaunchedEffect(viewModel.directorFlowCompleted) {
                    if (viewModel.directorFlowCompleted) {
                        continueFlow()
                    }
                }
                showHandOverToDirectorOverlay(directorIdState)
            }

            ApplicationStep.BUSINESS_SHAREHOLDERS_HUB -> {
                val hubViewModel = composeScreenViewModel { component.hubViewModel() }
                NtbHubScreen(
                    hubViewModel.getState(),
                    stringResource(NtbR.string.shareholders_hub_title),
                    stringResource(NtbR.string.shareholders_hub_subtitle),
                    stringResource(NtbR.string.shareholders_hub_description),
                    { index: Int, isResumeFlow: Boolean ->
                        viewModel.shareholderFlowCompleted = false
                        val intent = Intent(this, BosV2ShareholderFlowActivity::class.java).apply {
                            putExtra("application_id", viewModel.application?.id)
                            putExtra("shareholder_id", index)
                            putExtra("is_resume_flow", isResumeFlow)
                        }
                        activityLauncher.launch(this, intent, shareholderFlowLauncher)
                    },
                    stringResource(R.string.button_continue),
                    analytics,
                    { goBack().subscribe() },
                    ::showCloseApplicationDialog,
                    { hubViewModel.loadHub(step) }
                )
                // Same completion pattern as the directors hub, driven by shareholderFlowLauncher
                // setting the flag.
                LaunchedEffect(viewModel.shareholderFlowCompleted) {
                    if (viewModel.shareholderFlowCompleted) {
                        continueFlow()
                    }
                }
            }

            else -> Unit
        }
    }

    @Composable
    private fun showHandOverToDirectorOverlay(directorIdState: MutableState<Int?>) {
        // Delegating through directorIdState means that assigning null here writes the remembered
        // state owned by the hub, which hides this overlay on the next recomposition.
        var directorId by directorIdState

        // resumes the director flow for the director picked in the hub
        fun launchDirectorFlow() {
            val intent = Intent(this, BosV2DirectorFlowActivity::class.java).apply {
                putExtra("application_id", viewModel.application?.id)
                putExtra("director_id", directorId)
                putExtra("is_resume_flow", true)
            }
            activityLauncher.launch(this, intent, directorFlowLauncher)
        }

        // The overlay exists only while a director id is set. Each time it enters composition, the
        // Unit-keyed effect loads its page once.
        if (directorId != null) {
            val handOverViewModel = composeScreenViewModel { component.handOverViewModel() }
            LaunchedEffect(Unit) {
                handOverViewModel.loadPage(ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT)
            }
            HandOverScreen(
                handOverViewModel.getState(),
                {
                    // The flow is launched first and the id cleared afterwards, because
                    // launchDirectorFlow reads directorId when it builds the intent.
                    handOverViewModel.onClickPrimaryButton {
                        launchDirectorFlow()
                        directorId = null
                    }
                },
                { handOverViewModel.onClickSecondaryButton { directorId = null } },
                { handOverViewModel.loadPage(ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT) },
                {
                    handOverViewModel.onClickPrimaryButton {
                        launchDirectorFlow()
                        directorId = null
                    }
                },
                { directorId = null },
                handOverViewModel::clearError
            )
        }
    }

    override val submitResponse: NtbSubmitApplicationResponse?
        get() = viewModel.submitResponse

    /**
     * The response is kept on the view model, where onSaveInstanceState persists it and the login
     * id screen reads its mac.
     */
    override fun onApplicationSubmitted(
        submitApplicationSuccess: NtbSubmitApplicationResponse,
        isNtb: Boolean
    ) {
        viewModel.submitResponse = submitApplicationSuccess
    }

    /**
     * The timeout listener is removed first so that a session timeout cannot act during teardown.
     * The view model and analytics are then reset, the target screen is started, and this activity
     * finishes.
     */
    @SuppressLint("CheckResult")
    override fun closeFlow(closeType: CloseType) {
        ntbSessionManager.removeTimeOutListener(sessionListener)
        viewModel.resetFlow()
        analytics.reset()
        when (closeType) {
            CloseType.CLOSE_AND_OPEN_NEW_APPLICATION -> {
                val intent = Intent(this, ChooseProductTypeActivity::class.java)
                // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target in this task
                // to the front, clearing the activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            CloseType.CLOSE_AND_RESUME_APPLICATION -> {
                val intent = Intent(this, ResumeApplicationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            else -> {
                val intent = Intent(this, WelcomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
        }
        finish()
    }

    /**
     * Callers in this class subscribe and ignore the emitted step; the view model's
     * navigationEvents is what actually shows the new screen.
     */
    fun goBack(): Single<ApplicationStep> = viewModel.goBack()

    /** Back from a compose step: the flow goes one step back. */
    internal fun onNavigateBack() {
        goBack().subscribe()
    }

    /** On from a compose step: the flow moves to its next step, which navigationEvents shows. */
    private fun continueFlow() {
        viewModel.observeFirstStep().subscribe()
    }

    /** Asks before leaving the application; confirming closes the flow. */
    private fun showCloseApplicationDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.header_exit_application)
            .setMessage(R.string.body_exit_application)
            .setPositiveButton(R.string.bos_v2_common_confirm) { _, _ -> closeFlow() }
            .setNegativeButton(R.string.bos_v2_common_cancel, null)
            .show()
    }

    /**
     * Returns the same view model call that continueFlow subscribes to.
     */
    override fun observeCurrentStep(): Single<ApplicationStep> = viewModel.observeFirstStep()

    override fun showToast(message: String, type: ToastHelper.ToastType, duration: Int) {
        // The extra bottom offset is read from a dimension resource, which getDimensionPixelOffset
        // converts to whole pixels by truncating.
        super<StepFragmentActivity>.showToast(message, type, duration, resources.getDimensionPixelOffset(app.res.ids2.DrawableIds.toast_bottom_offset))
    }

    override fun getStepScreen(step: ApplicationStep): Completable = viewModel.navigateToStep(step)

    /**
     * Exposes the component built in initComponent, so reading it before onCreate has run throws.
     */
    override val useCaseComponent: BosComponent
        get() = component
}
