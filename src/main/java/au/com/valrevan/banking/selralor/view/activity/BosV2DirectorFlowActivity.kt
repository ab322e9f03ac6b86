/*
 * Runs a director sub-flow of an application as one activity whose steps are routes in a Compose
 * NavHost: some steps draw Compose screens directly, and the rest host a fragment inside a
 * container. DirectorFlowViewModel drives it. Its step stream is collected once, and each emitted
 * list either pops the nav back stack to the list's last step or navigates forward through every
 * step, closing the activity on the start, finished or cancelled steps. A dependency component is
 * built from the intent's application id before super.onCreate, and it injects the view model
 * factory and the session objects. It is cleared only when the activity is destroyed for good.
 * Screens and the hand-over overlay share the view model's showOverlay and resourceState values,
 * which decide when the overlay is drawn and what it loads.
 */
package au.com.valrevan.banking.selralor.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.utils.navigationflow.Step
import app.ntb.flow.ApplicationFlowView
import au.com.valrevan.widget.ToastHelper
import selralor.R
import intents.openUrl
import app.util3.Status
import app.util3.ViewModelFactory2 as ViewModelFactory
import util.appComponent
import app.injection.factory.AppComponentHolder
import app.injection.factory.BosComponent as DirectorFlowComponent
import app.address.CommonOptionsListFragment as EmploymentDetailsFragment
import java.lang.IllegalStateException as FlowException
import fu.u_2 as SessionRepository
import app.ntb.view2.BaseApplicationFragment as BaseNtbFragment
import app.ntb.view2.MacLoginFragment as CreateLoginFragment
import app.ntb.view2.ApplicationErrorFragment as NotFoundFragment
import app.ntb.view2.PersonalDetailsFragment
import app.ntb.view2.ApplicationErrorFragment2 as RefreshApplicationFragment
import app.ntb.view2.BelriViaDetailsFragment as TaxIdentificationNumberFragment
import app.ntb.view2.CountrySearchDialogFragment as TaxResidencyCountriesFragment
import app.ntb.view2.VerifyIdentityFragment
import app.ui.util.ComposeFragmentContainer as FragmentContainer
import kotlinx.coroutines.flow.collectLatest
import mqui.util.composeScreenViewModel
import app.ntb.flow.CloseType
import app.ntb.flow.ApplicationStep as NtbApplicationFlowStep
import app.zalneVel.HandOverScreen
import app.zalneVel.CustomerSearchScreen
import app.zalneVel.CustomerSearchUiState
import app.zalneVel.InviteOrCompleteTogetherScreen
import app.zalneVel.NtbOptionUiState
import app.session.NtbSessionManager
import app.session.SessionTimeOutListener as SessionObserver
import app.theme.AppTheme
import app.ntb.view.createSessionCallback
import selralor.viewmodel.DirectorFlowViewModel
import selralor.viewmodel.DirectorHandOverViewModel as HandOverViewModel
import selralor.viewmodel.BosV2CustomerSearchViewModel as InviteApplicantViewModel
import selralor.viewmodel.BosV2InviteOrCompleteTogetherViewModel as SecondApplicantOptionsViewModel
import javax.inject.Inject
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Serves as the ApplicationFlowView for hosted fragments: they ask it for the current step,
 * navigate to a step, go back, show the overlay or close the flow, while submitting an application
 * is refused with an exception.
 */
class BosV2DirectorFlowActivity : StepFragmentActivity(), ApplicationFlowView {

    /**
     * Set by component.inject in initComponent, so reading this or the two fields below before
     * onCreate throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DirectorFlowViewModel>

    @Inject
    lateinit var sessionRepository: SessionRepository

    @Inject
    lateinit var ntbSessionManager: NtbSessionManager

    /**
     * Created on first access through the injected factory, which is why initComponent must have
     * run before anything touches viewModel.
     */
    private val viewModel: DirectorFlowViewModel by viewModels { viewModelFactory }
    /**
     * Read first inside initComponent, so a launch intent without "application_id" throws
     * IllegalStateException during onCreate.
     */
    private val applicationId: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { readApplicationId() }
    /**
     * A missing "director_id" extra yields the default -1 and throws; 0 and any positive id are
     * accepted.
     */
    private val directorId: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { readDirectorId() }
    private val isResumeFlow: Boolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { readIsResumeFlow() }
    /**
     * One lazily built instance, because onPause and closeFlow must remove the same object that
     * onResume added; the callback asks viewModel.isSessionActive() each time it needs to know
     * whether a session is required.
     */
    private val connectivityState: SessionObserver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createSessionCallback(isNtbSessionRequired = { viewModel.isSessionActive() })
    }
    /**
     * Assigned only in initComponent; useCaseComponent below throws if it is read before onCreate.
     */
    private lateinit var component: DirectorFlowComponent

    override val useCaseComponent: DirectorFlowComponent
        get() = component

    private fun readApplicationId() = intent.getStringExtra("application_id")
        ?: throw FlowException("Cannot find Application Id for director flow")

    private fun readDirectorId(): Int {
        return intent.getIntExtra("director_id", -1).also {
            if (it < 0)
                throw FlowException("Cannot find valid director id for director flow")
        }
    }

    private fun readIsResumeFlow() = intent.getBooleanExtra("is_resume_flow", false)

    private fun initComponent(isNewDirectorFlow: Boolean) {
        component = AppComponentHolder.createDirectorComponent(
            isNewDirectorFlow,
            appComponent(),
            applicationId,
        ).also { it.inject(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // True only on a fresh launch; on recreation savedInstanceState is non-null and false is
        // passed. This runs before super.onCreate so that the injected fields and useCaseComponent
        // are set before the base class runs.
        initComponent(savedInstanceState == null)
        super.onCreate(savedInstanceState)
        // The lazy directorId and isResumeFlow are first read here, so a bad "director_id" fails
        // at this point.
        viewModel.run {
            directorId = this@BosV2DirectorFlowActivity.directorId
            resumeFlow = isResumeFlow
        }
        setContent {
            AppTheme {
                DirectorMainScreen()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change keeps the component alive, which pairs with initComponent(false)
        // when the activity is recreated.
        if (!isChangingConfigurations) AppComponentHolder.clearDirectorComponent()
    }

    override fun onPause() {
        super.onPause()
        currentFocus?.clearFocus()
        // Together with onResume, this keeps the time-out listener registered only between resume
        // and pause.
        ntbSessionManager.removeTimeOutListener(connectivityState)
    }

    public override fun onResume() {
        super.onResume()
        currentFocus?.requestFocus()
        ntbSessionManager.addTimeOutListener(connectivityState)
    }

    /**
     * Reports the view model's current step rather than any route held by the NavHost.
     */
    override val step: Step
        get() = viewModel.currentStep

    @Composable
    private fun DirectorMainScreen() {
        // The controller is remembered across recompositions, so the NavHost and the step watcher
        // below share one back stack.
        val navController = rememberNavController()
        DirectorNavigation(navController)
        WatchNavigatorChanges(navController)
        viewModel.startSubmission()
    }

    @Composable
    private fun DirectorNavigation(navController: NavHostController) {
        val showOverlay = viewModel.showOverlay
        Box(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painter = painterResource(R.drawable.director_flow_background),
                    contentScale = ContentScale.Crop,
                )
                .systemBarsPadding()
                .imePadding()
        ) {
            // The "UNKNOWN" route matches the UNKNOWN step registered as a Compose screen, and
            // LoadScreen draws nothing for it, so the host stays blank until the step stream
            // navigates.
            NavHost(navController = navController, startDestination = "UNKNOWN") {
                // Each map entry becomes a route named by step.name: true entries draw through
                // LoadScreen and false entries host a fragment.
                stepVisibilityMap.forEach { (step, isComposeScreen) ->
                    composable(step.name) { entry ->
                        val isPopBack = entry.savedStateHandle.get<Boolean>("is_pop_back")
                        if (isComposeScreen) {
                            LoadScreen(step, isPopBack)
                        } else {
                            LoadFragmentContainer(step)
                        }
                        // The overlay is drawn on top of whichever step's route is showing while
                        // the shared flag is true.
                        if (showOverlay.value) {
                            when (step) {
                                // Confirming the overlay on this step records the selection as
                                // false, which is what choosing option index 1 would record. The
                                // joint type is then set from the flow state the update leaves.
                                NtbApplicationFlowStep.HOW_TO_COMPLETE_SECOND_APPLICANT ->
                                    showHandOverToDirectorOverlay(onConfirm = {
                                        viewModel.updateApplicantSelection(step, false)
                                        component.provideEventTracker().setJointType(
                                            viewModel.isSecondaryApplicantFlow(),
                                            viewModel.resumeFlow,
                                        )
                                    })

                                else -> showHandOverToDirectorOverlay()
                            }
                        }
                    }
                }
            }
        }
    }

    // Only the current step (or the not-found step) hosts its fragment
    @Composable
    private fun LoadFragmentContainer(step: NtbApplicationFlowStep) {
        if (viewModel.currentStep == step || step == NtbApplicationFlowStep.NOT_FOUND) {
            // Reuses the container id of a fragment already tagged with the step name, or passes
            // null when none is tagged.
            val fragment = supportFragmentManager.findFragmentByTag(step.name)
            FragmentContainer(
                supportFragmentManager,
                Modifier.fillMaxSize(),
                fragment?.id,
                createStepAttacher(step, ::loadFragment),
                { attachedFragment: Fragment? ->
                    if ((attachedFragment as? BaseNtbFragment)?.onBackPressed() != true) {
                        openPreviousPage()
                    }
                },
            )
        }
    }

    @Composable
    private fun WatchNavigatorChanges(navController: NavHostController) {
        // The Unit key starts collection once per entry into composition. Only SUCCESS resources
        // with data are acted on, and every other status is ignored.
        LaunchedEffect(Unit) {
            viewModel.stepStream.collectLatest { resource ->
                when (resource.status) {
                    Status.SUCCESS -> resource.data?.let { steps ->
                        val currentRoute = navController.currentBackStackEntry?.destination?.route
                        // Returns true only when the last step's route is already on the back
                        // stack, which then leaves it on top. For example, with UNKNOWN,
                        // HOW_TO_COMPLETE_SECOND_APPLICANT and INVITE_NEW on the stack, an
                        // emission ending in HOW_TO_COMPLETE_SECOND_APPLICANT pops INVITE_NEW.
                        val isPoppedBack = navController.popBackStack(steps.last().name, false)
                        if (isPoppedBack) {
                            navController.currentBackStackEntry?.savedStateHandle?.set("is_pop_back", true)
                            // Also pops the fragment back stack down to and including the entry
                            // named after the route that was showing.
                            supportFragmentManager.popBackStack(
                                currentRoute,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE,
                            )
                        }
                        // Runs only when no pop happened. Each step is handled in list order, so
                        // an emission of two fragment steps navigates to both, leaving the second
                        // on top.
                        steps.takeUnless { isPoppedBack }?.forEach { step ->
                            when (step) {
                                NtbApplicationFlowStep.APPLICATION_START,
                                NtbApplicationFlowStep.APPLICATION_FINISHED -> closeFlow(CloseType.CLOSE_AND_REFRESH)

                                NtbApplicationFlowStep.APPLICATION_CANCELLED -> closeFlow(CloseType.CLOSE_AND_OPEN_NEW_APPLICATION)
                                else -> navController.navigate(step.name)
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    @Composable
    private fun LoadScreen(step: NtbApplicationFlowStep, isPopBack: Boolean?) {
        val showOverlay = viewModel.showOverlay
        BackHandler(onBack = ::openPreviousPage)
        when (step) {
            NtbApplicationFlowStep.HOW_TO_COMPLETE_SECOND_APPLICANT,
            NtbApplicationFlowStep.ARE_THEY_MAC_CUSTOMER -> {
                val optionsViewModel: SecondApplicantOptionsViewModel =
                    composeScreenViewModel { component.provideEventTracker() }
                // The first match wins. The how-to step always gets its own title; the customer
                // question gets the hand-over title only in a hand-over flow. Both
                // customer-question variants share one description.
                val (titleRes, descriptionRes) = when {
                    step == NtbApplicationFlowStep.HOW_TO_COMPLETE_SECOND_APPLICANT ->
                        R.string.how_to_complete_second_applicant_title to R.string.how_to_complete_second_applicant_description

                    viewModel.isHandOverFlow() ->
                        R.string.are_they_customer_hand_over_title to R.string.are_they_customer_description

                    else -> R.string.are_they_customer_title to R.string.are_they_customer_description
                }
                val uiState = optionsViewModel.getUiState()
                // The title is formatted with the options state's name, or with an empty string
                // when that name is null.
                val title = stringResource(titleRes, optionsViewModel.getUiState().name ?: "")
                val description = stringResource(descriptionRes)
                // Only the customer-question step shows a footer line; the how-to step passes
                // null.
                val subtitle = if (step == NtbApplicationFlowStep.ARE_THEY_MAC_CUSTOMER) {
                    stringResource(R.string.are_they_customer_subtitle)
                } else {
                    null
                }
                InviteOrCompleteTogetherScreen(
                    onOptionClick = optionsViewModel::selectOption,
                    uiState = uiState,
                    title = title,
                    headerSubtextStringId = description,
                    footerStringId = subtitle,
                    isCompleteTogether = step == NtbApplicationFlowStep.HOW_TO_COMPLETE_SECOND_APPLICANT,
                    analyticsTracker = analytics,
                    // The screen's bottom button (enabled once an option is chosen) carries errorMessageId and
                    // runs onBackPressed; its toolbar arrow and the system back run onContinue.
                    errorMessageId = stringResource(R.string.common_button_label),
                    onBackPressed = {
                        if (step == NtbApplicationFlowStep.HOW_TO_COMPLETE_SECOND_APPLICANT &&
                            optionsViewModel.getUiState().selectedOptionIndex == 1
                        ) {
                            // On the how-to step, option index 1 opens the hand-over overlay
                            // instead of recording anything; the overlay's confirm later records
                            // false.
                            showOverlay.value = true
                        } else {
                            // Records true only for option index 0 and false for any other index.
                            // The joint type is set afterwards so that it reads the flow state
                            // this update leaves.
                            viewModel.updateApplicantSelection(step, optionsViewModel.getUiState().selectedOptionIndex == 0)
                            optionsViewModel.setJointType(
                                viewModel.isSecondaryApplicantFlow(),
                                viewModel.resumeFlow,
                            )
                        }
                    },
                    onContinue = {
                        if (step == NtbApplicationFlowStep.ARE_THEY_MAC_CUSTOMER && viewModel.isHandOverFlow()) {
                            // In a hand-over flow the customer-question step raises the overlay
                            // instead of stepping back.
                            showOverlay.value = true
                        } else {
                            openPreviousPage()
                        }
                    },
                    // A not-eligible error and a loading error both load the options again.
                    onTryAgainClicked = optionsViewModel::refreshUiState,
                    onHelpClicked = { openUrl(it) },
                )
            }

            NtbApplicationFlowStep.LOOK_CUSTOMER_UP,
            NtbApplicationFlowStep.INVITE_NEW -> {
                val inviteViewModel: InviteApplicantViewModel =
                    composeScreenViewModel { component.provideBosConfig() }
                // Hand-over takes priority over the secondary-applicant flow when both checks are
                // true.
                val titleRes = when {
                    viewModel.isHandOverFlow() -> R.string.invite_hand_over_title
                    viewModel.isSecondaryApplicantFlow() -> R.string.invite_secondary_title
                    else -> R.string.invite_title
                }
                // An empty string fills the title's name argument when no full name is known yet.
                val name = inviteViewModel.getUiState().fullName ?: ""
                val title = stringResource(titleRes, name)
                // Null only when neither flow applies; the subtitle argument below then falls back
                // to a string chosen by a fresh hand-over check.
                val subtitle = when {
                    viewModel.isHandOverFlow() -> stringResource(R.string.invite_hand_over_subtitle)
                    viewModel.isSecondaryApplicantFlow() -> stringResource(R.string.invite_secondary_subtitle)
                    else -> null
                }
                // The first name, last name and date-of-birth callbacks do nothing and validateDob
                // always returns null, so only mobile and email edits reach the view model.
                CustomerSearchScreen(
                    uiState = inviteViewModel.getUiState(),
                    isBackBySecondApplicant = viewModel.isSecondaryApplicantFlow(),
                    isSecondApplicantPending = viewModel.isHandOverFlow(),
                    onFirstNameChanged = {},
                    onLastNameChanged = {},
                    onMobileNumberChanged = inviteViewModel::onMobileNumberChanged,
                    onEmailChanged = inviteViewModel::onEmailChanged,
                    onDobChanged = {},
                    title = title,
                    subtitle = subtitle ?: stringResource(
                        if (viewModel.isHandOverFlow()) R.string.invite_hand_over_title else R.string.invite_description
                    ),
                    titleHelp = null,
                    nextText = stringResource(R.string.common_button_label),
                    analytics = analytics,
                    onNext = inviteViewModel::onPrimaryButtonClick,
                    validateDob = { _, _ -> null },
                    showProgress = inviteViewModel.getUiState().showProgressbar,
                    onErrorAction = {
                        when (inviteViewModel.getUiState().errorStatus) {
                            // In a hand-over lookup, this flag makes the overlay load
                            // OVERLAY_ON_ERROR_CLICK_NEXT instead of OVERLAY_ON_CLICK_NEXT.
                            // Elsewhere the flow is sent to APPLICATION_FINISHED, and that step,
                            // when emitted on the step stream, closes the flow with
                            // CLOSE_AND_REFRESH.
                            CustomerSearchUiState.ErrorStatus.ALREADY_HAVE_NTB_APPLICATION_ERROR ->
                                if (viewModel.isHandOverFlow() && step == NtbApplicationFlowStep.LOOK_CUSTOMER_UP) {
                                    viewModel.hasExistingApplication = true
                                    showOverlay.value = true
                                } else {
                                    showFinishedApplication()
                                }

                            // This path finishes the whole task and resets the session rather than
                            // returning a result to the caller.
                            CustomerSearchUiState.ErrorStatus.ALREADY_HAVE_DHL_APPLICATION_ERROR -> exitApplicationFlow()
                            CustomerSearchUiState.ErrorStatus.NOT_ELIGIBLE_ERROR ->
                                inviteViewModel.refreshUiState()

                            else -> {}
                        }
                    },
                    onHideError = inviteViewModel::clearErrorStatus,
                    onDialogResult = { isConfirmed ->
                        if (isConfirmed) {
                            // A confirmed dialog raises the overlay in a hand-over lookup and
                            // otherwise subscribes to the first step, discarding its value; a
                            // declined dialog resets the search state.
                            if (viewModel.isHandOverFlow() && step == NtbApplicationFlowStep.LOOK_CUSTOMER_UP) {
                                showOverlay.value = true
                            } else {
                                viewModel.observeFirstStep().subscribe()
                            }
                        } else {
                            inviteViewModel.resetUiState()
                        }
                    },
                    onLinkClick = { openUrl(it) },
                    onBack = ::openPreviousPage,
                    onRefresh = inviteViewModel::refreshUiState,
                )
            }

            else -> {}
        }
    }

    @Composable
    private fun showHandOverToDirectorOverlay(
        onDecline: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null,
        onConfirm: (() -> Unit)? = null,
    ) {
        // The details read here are the ones shouldShowOverlay stored, and they go to every
        // loadPage call below.
        val overlayDetails = viewModel.resourceState
        val showOverlay = viewModel.showOverlay
        val handOverViewModel: HandOverViewModel = composeScreenViewModel { component.provideNavigationViewModel() }
        // The Unit key loads the page once each time the overlay enters composition. The page type
        // depends on whether an existing-application error raised the overlay.
        LaunchedEffect(Unit) {
            handOverViewModel.loadPage(
                if (!viewModel.hasExistingApplication) {
                    ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT
                } else {
                    ApplicationResourceProvider.OverlayType.OVERLAY_ON_ERROR_CLICK_NEXT
                },
                overlayDetails.value,
            )
        }
        // Clears both shared values so the next overlay starts hidden and without stale details.
        val closeOverlay = {
            showOverlay.value = false
            overlayDetails.value = null
        }
        // The lambdas are passed by position. Two run the primary action, one runs the secondary
        // action, one reloads the OVERLAY_ON_CLICK_NEXT page, and the last closes without calling
        // the view model.
        HandOverScreen(
            handOverViewModel.getState(),
            {
                // The caller's onConfirm runs only after the primary action calls back, and before
                // the overlay is dismissed.
                handOverViewModel.onClickPrimaryButton {
                    // The caller's confirm runs before the shared values are cleared, so it still
                    // sees the flow as it was when the overlay opened.
                    onConfirm?.invoke()
                    closeOverlay()
                }
            },
            {
                // The decline path waits for the secondary action to call back before running
                // onDecline and closing.
                handOverViewModel.onClickSecondaryButton {
                    onDecline?.invoke()
                    closeOverlay()
                }
            },
            {
                // The reload always asks for OVERLAY_ON_CLICK_NEXT, even when the overlay first
                // opened for an existing-application error.
                handOverViewModel.loadPage(
                    ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT,
                    overlayDetails.value,
                )
            },
            {
                handOverViewModel.onClickPrimaryButton {
                    onConfirm?.invoke()
                    closeOverlay()
                }
            },
            {
                // Closing runs onClose and dismisses immediately, with no view model action.
                onClose?.invoke()
                closeOverlay()
            },
            handOverViewModel::clearError,
        )
    }

    /**
     * Builds the fragment for a fragment-hosted step. The four employment steps share one fragment
     * class and are told apart only by the step attached through withFlowStep. NOT_FOUND and every
     * unlisted step get the not-found fragment without a step.
     */
    private fun loadFragment(step: NtbApplicationFlowStep): Fragment = when(step) {
        NtbApplicationFlowStep.SECOND_APPLICANT_CREATE_LOGIN -> CreateLoginFragment().withFlowStep(step)
        NtbApplicationFlowStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> PersonalDetailsFragment().withFlowStep(step)
        NtbApplicationFlowStep.SECOND_APPLICANT_VERIFY_IDENTITY -> VerifyIdentityFragment().withFlowStep(step)
        NtbApplicationFlowStep.SECOND_APPLICANT_REFRESH_APPLICATION -> RefreshApplicationFragment().withFlowStep(step)
        NtbApplicationFlowStep.SECOND_APPLICANT_EMPLOYMENT_STATUS ,
        NtbApplicationFlowStep.SECOND_APPLICANT_WORK_TYPE,
        NtbApplicationFlowStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE,
        NtbApplicationFlowStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT -> EmploymentDetailsFragment().withFlowStep(step)
        NtbApplicationFlowStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES -> TaxResidencyCountriesFragment().withFlowStep(step)
        NtbApplicationFlowStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN -> TaxIdentificationNumberFragment().withFlowStep(step)
        NtbApplicationFlowStep.NOT_FOUND -> NotFoundFragment()
        else -> NotFoundFragment()
    }

    /**
     * This sub-flow never accepts a submit response; any call throws IllegalStateException.
     */
    override fun onApplicationSubmitted(
        submitApplicationSuccess: NtbSubmitApplicationResponse,
        isNtb: Boolean,
    ) = throw FlowException("setSubmitResponse is not supported for director sub flow")

    /**
     * Always null, because submission is not handled here.
     */
    override val submitResponse: NtbSubmitApplicationResponse?
        get() = null

    @SuppressLint("CheckResult")
    override fun closeFlow(closeType: CloseType) {
        // The listener is removed before finishing, so no time-out callback arrives after the flow
        // has closed.
        ntbSessionManager.removeTimeOutListener(connectivityState)
        viewModel.resetApplication()
        // CLOSE_AND_OPEN_NEW_APPLICATION returns RESULT_OK with "cancel_application" set to true;
        // CLOSE_AND_REFRESH returns RESULT_OK with no extras; any other type returns
        // RESULT_CANCELED.
        when (closeType) {
            CloseType.CLOSE_AND_OPEN_NEW_APPLICATION -> {
                val intent = Intent().apply {
                    putExtras(Bundle().apply { putBoolean("cancel_application", true) })
                }
                setResult(Activity.RESULT_OK, intent)
            }

            CloseType.CLOSE_AND_REFRESH -> setResult(Activity.RESULT_OK)
            else -> setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    /**
     * Hosted fragments read the flow's first step from the view model through this method.
     */
    override fun observeCurrentStep(): Single<NtbApplicationFlowStep> = viewModel.observeFirstStep()

    /**
     * The returned Completable does nothing until it is subscribed, as showFinishedApplication
     * does.
     */
    override fun getStepScreen(step: NtbApplicationFlowStep): Completable = viewModel.navigateToStep(step)

    /**
     * Fragments that reset their step go back through the same path as the back handlers.
     */
    override fun resetStep() = openPreviousPage()

    /**
     * Always returns true after raising the shared overlay flag; the stored details are what the
     * overlay later passes to loadPage.
     */
    override fun shouldShowOverlay(overlayDetails: ApplicationResourceProvider.OverlayDetails?): Boolean {
        viewModel.showOverlay.value = true
        viewModel.resourceState.value = overlayDetails
        return true
    }

    /** The flow goes one step back: the navigator drops the current step. */
    fun openPreviousPage() {
        // Every back path in this activity ends here and delegates wholly to observeErrors on the
        // view model.
        viewModel.observeErrors()
    }

    /**
     * The task is finished before the session is reset, so no screen of this task remains to
     * observe the reset.
     */
    private fun exitApplicationFlow() {
        finishAffinity()
        viewModel.resetSession()
    }
    /**
     * The subscription's result is discarded; navigation reaches the screen through the step
     * stream.
     */
    private fun showFinishedApplication() = getStepScreen(NtbApplicationFlowStep.APPLICATION_FINISHED).subscribe()

    override fun showToast(message: String, type: ToastHelper.ToastType, duration: Int) {
        // Forwards to the base overload with an extra bottom offset, so toasts sit above this
        // flow's bottom content.
        super<StepFragmentActivity>.showToast(message, type, duration, resources.getDimensionPixelOffset(app.res.ids2.DrawableIds.toast_bottom_offset))
    }

    // true: the step is a Compose screen, false: the step is hosted in a fragment
    private val stepVisibilityMap: Map<NtbApplicationFlowStep, Boolean> = mapOf(
        NtbApplicationFlowStep.UNKNOWN to true,
        NtbApplicationFlowStep.APPLICATION_FINISHED to true,
        NtbApplicationFlowStep.NOT_FOUND to false,
        NtbApplicationFlowStep.HOW_TO_COMPLETE_SECOND_APPLICANT to true,
        NtbApplicationFlowStep.ARE_THEY_MAC_CUSTOMER to true,
        NtbApplicationFlowStep.INVITE_NEW to true,
        NtbApplicationFlowStep.LOOK_CUSTOMER_UP to true,
        NtbApplicationFlowStep.SECOND_APPLICANT_CREATE_LOGIN to false,
        NtbApplicationFlowStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS to false,
        NtbApplicationFlowStep.SECOND_APPLICANT_VERIFY_IDENTITY to false,
        NtbApplicationFlowStep.SECOND_APPLICANT_REFRESH_APPLICATION to false,
        NtbApplicationFlowStep.SECOND_APPLICANT_EMPLOYMENT_STATUS to false,
        NtbApplicationFlowStep.SECOND_APPLICANT_WORK_TYPE to false,
        NtbApplicationFlowStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE to false,
        NtbApplicationFlowStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT to false,
        NtbApplicationFlowStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES to false,
        NtbApplicationFlowStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN to false,
        NtbApplicationFlowStep.NOT_FOUND to false
    )

    companion object
}
