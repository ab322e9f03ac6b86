/*
 * Turns the step lists from ApplicationFlowViewModel into navigation for a one-click transaction
 * application. Depending on the step, it opens a Compose route, picks a fragment by the step's
 * ordinal or launches another activity. initApplicationState must run before anything else touches
 * the view model or the component, because viewModelFactory and the component are lateinit and
 * throw until they are set and injected. The activity view model is the shared state: its
 * showFirstStep, optionSelected and flowResumed flags choose titles, back behaviour and overlays
 * across the Compose screens, and its submitResponse feeds the post-submit navigation.
 */
package au.com.valrevan.banking.ntb.view.activity

import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavHostController
import app.address.CommonOptionsListFragment
import app.customersearch.ApplicationFlowViewModel
import app.customersearch.CustomerSearchViewModel
import app.customersearch.JointOverlayViewModel
import app.customersearch.TnCViewModel
import app.di.AppComponentFactory
import app.di10.NtbComponent2
import app.di10.SessionComponentHolder
import app.zalneVel.CustomerSearchScreen
import app.zalneVel.CustomerSearchUiState
import app.zalneVel.GenericErrorScreen
import app.zalneVel.InviteOrCompleteTogetherScreen
import app.zalneVel.NtbTnCScreen
import app.ntb.flow.ApplicationStep
import app.ntb.flow.CloseType
import app.ntb.view2.AccountTypeFragment
import app.ntb.view2.ApplicationErrorFragment
import app.ntb.view2.ApplicationErrorFragment2
import app.ntb.view2.CountrySearchDialogFragment
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import app.ntb.view2.ExistingCustomerDetailsFragment
import app.ntb.view2.MacLoginFragment
import app.ntb.view2.NtbPendingApplicationFragment
import app.ntb.view2.OpenAccountFragment
import app.ntb.view2.OpenAccountStepFragment
import app.ntb.view2.BelriViaDetailsFragment
import app.ntb.view2.PersonalDetailsFragment
import app.ntb.view2.ProfileItemsFragment
import app.ntb.view2.SecondApplicantTypeFragment
import app.ntb.view2.SelectJointAccountHolderFragment
import app.ntb.view2.TfnInputFragment
import app.ntb.view2.VerifyIdentityFragment
import app.resourceids3.IntKeysC
import app.resourceids3.ValueTable
import app.resources.icons.IconResources
import app.util3.Status2
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.widget.ToastHelper
import intents.openLink
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import app.account.MacUserAccountRepository
import mqui.util.composeScreenViewModel
import ui.util.addApplicationParams
import analytics.trackButtonClick

class OneClickTxnApplicationActivity : TxnBaseApplicationActivity() {

    /**
     * Read from the "applicationId" intent extra in initApplicationState. It is null when the
     * extra is missing or is not a String, and it is passed on to SessionComponentHolder
     * unchanged.
     */
    private var applicationId: String? = null
    /**
     * Assigned only in initApplicationState. Every getCoordinator, getRouter, getPresenter and
     * getNavigator call below reads it, so none of them may run before that method.
     */
    lateinit var oneClickTxnApplicationUsecaseComponent: NtbComponent2
        private set

    @Inject
    lateinit var macUserAccountEnvironment: MBankingMacUserAccountEnvironment

    @Inject
    lateinit var macUserAccountRepository: MacUserAccountRepository

    @Inject
    lateinit var appComponentProvider: AppComponentFactory

    @Inject
    lateinit var viewModelFactory: ViewModelFactory2<ApplicationFlowViewModel>

    /**
     * Created lazily on first access through viewModelFactory. Touching it before injection fails
     * on the uninitialised lateinit factory.
     */
    private val viewModel: ApplicationFlowViewModel by viewModels { viewModelFactory }

    /**
     * Held on the view model rather than in the activity, so the value outlives activity
     * recreation on a configuration change, as androidx view models do.
     */
    override val submitResponse: NtbSubmitApplicationResponse?
        get() = viewModel.submitResponse

    /**
     * Only the response is kept, replacing any earlier one; the isNtb flag plays no part here.
     */
    override fun onApplicationSubmitted(submitApplicationSuccess: NtbSubmitApplicationResponse, isNtb: Boolean) {
        viewModel.submitResponse = submitApplicationSuccess
    }

    @Composable
    override fun buildNavigation(navController: NavHostController) {
        // Both effects are keyed on Unit, so they start once when this composable enters
        // composition and not on each recomposition. The step collector is declared before the
        // submission it reacts to.
        NavigateBoRoute(navController)

        LaunchedEffect(Unit) {
            viewModel.submitApplication()
        }
    }

    @Composable
    private fun NavigateBoRoute(navController: NavHostController) {
        LaunchedEffect(Unit) {
            // collectLatest cancels handling of an older step list once a newer one arrives. Only
            // SUCCESS results are handled, and a SUCCESS with null data is skipped.
            viewModel.steps.collectLatest { stepsResource ->
                if (stepsResource.status == Status2.SUCCESS) {
                    // The list must hold at least one step, because first() below throws on an
                    // empty list.
                    val steps = stepsResource.data ?: return@collectLatest

                    // Captured before any popping, so the fragment back stack can later be popped
                    // to the entry named after the route that was showing.
                    val currentRoute = navController.currentBackStackEntry?.destination?.route
                    // A step that is already on the back stack is popped back to instead of opened again
                    val shouldPopBack = navController.popBackStack(
                        steps.first().name,
                        inclusive = false
                    )

                    if (shouldPopBack) {
                        // Flags the destination now on top as reached by popping back, under the
                        // "is_pop_back" key of its saved state.
                        navController.currentBackStackEntry?.savedStateHandle?.set("is_pop_back", true)
                        // Removes the fragments added under the old route name, that entry
                        // included, so the fragment stack matches the navigation stack.
                        supportFragmentManager.popBackStack(currentRoute, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                    // After a pop-back none of the steps are processed. Otherwise each step in the
                    // list is handled in order.
                    val stepsInvolved = if(shouldPopBack) {
                        null
                    } else steps

                    stepsInvolved?.forEach { nextStep ->
                        when (nextStep) {
                            // Clears the steps and finishes the activity. finish() does not end
                            // the forEach, so any steps after this one in the same list are still
                            // handled.
                            ApplicationStep.APPLICATION_START,
                            ApplicationStep.APPLICATION_FINISHED -> {
                                viewModel.clearSteps()
                                finish()
                            }

                            // finishAffinity runs first, closing this task's activities, and then
                            // the next screen is launched.
                            ApplicationStep.CREATE_PIN -> {
                                finishAffinity()
                                // Under OAuth V3 with MAC eligibility in the submit response, the
                                // channels are set to PB and the app component is reset before the
                                // dashboard opens with biometric login off. Without eligibility
                                // the flow closes for later resumption. Without OAuth V3 the
                                // onboarding activity opens instead.
                                if (macUserAccountEnvironment.isOAuthV3Enabled) {
                                    val response = submitResponse
                                    val applicationMacEligibility = response?.mac
                                    if (applicationMacEligibility != null) {
                                        macUserAccountRepository.setBusinessChannels(
                                            applicationMacEligibility, listOf(UserBusinessChannel.PB))
                                        appComponentProvider.resetAppComponent(applicationMacEligibility, UserBusinessChannel.PB)
                                        activityLauncher2.launch(
                                            this@OneClickTxnApplicationActivity,
                                            DashboardActivity.createBiometricIntent(this@OneClickTxnApplicationActivity, shouldShowBiometricLogin = false)
                                        )
                                    } else {
                                        closeFlow(CloseType.CLOSE_AND_RESUME_APPLICATION)
                                    }
                                } else {
                                    activityLauncher2.launch(
                                        this@OneClickTxnApplicationActivity,
                                        NtbOnBoardingActivity.createIntent(
                                            this@OneClickTxnApplicationActivity
                                        )
                                    )
                                }
                            }

                            // Pops every entry up to and including the "APPLICATION_START" route
                            // before opening the offer, so back cannot return into the earlier
                            // steps.
                            ApplicationStep.PRODUCT_OFFER -> {
                                navController.navigate(nextStep.name) {
                                    popUpTo("APPLICATION_START") { inclusive = true }
                                }
                            }

                            ApplicationStep.APPLICATION_SUCCESS -> {
                                navigateAfterSubmit()
                            }

                            else -> {
                                navController.navigate(nextStep.name)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the application params to analytics first. The offers screen launches only when a
     * submit response exists, but the activity finishes either way.
     */
    private fun navigateAfterSubmit() {
        getAnalytics4().addApplicationParams()
        viewModel.submitResponse?.let {
            val intent = bankingAppNavigator.openOffersForAlertAccount(
                resourceId = it.resourceId,
                bsb = it.bsb,
                accountNumber = it.accountNumber,
                productId = it.productId ?: "TX001MBLPLT001",
                channelId = it.channelId
            )
            activityLauncher2.launch(this@OneClickTxnApplicationActivity, intent)
        }
        finish()
    }

    /**
     * isNewApplication is handed to getOrCreateApplicationComponent together with the id read
     * here. inject then fills the lateinit fields, which is why this must precede any use of the
     * view model.
     */
    override fun initApplicationState(isNewApplication: Boolean) {
        applicationId = intent.getSerializableExtra("applicationId") as? String
        oneClickTxnApplicationUsecaseComponent =
            SessionComponentHolder.getOrCreateApplicationComponent(
                isNewApplication,
                getAppComponent(),
                applicationId
            )
        oneClickTxnApplicationUsecaseComponent.inject(this)
    }

    /**
     * Toast requests are shown as a snackbar, with the same message, type and duration.
     */
    override fun showToast(message: String, type: ToastHelper.ToastType, duration: Int) {
        showSnackBar(message, type, duration)
    }

    /**
     * Matching on ordinal ties each case to the enum's declaration order, so inserting or
     * reordering ApplicationStep values silently changes which fragment a step gets. For example,
     * ordinals 10 and 16 both give CommonOptionsListFragment, while an unlisted ordinal such as 3
     * falls through to a plain ApplicationErrorFragment. Ordinals 1 and 2 also get that fragment,
     * without the flow step attached.
     */
    override fun loadFragment(step: ApplicationStep): Fragment {
        // Cases are the step's positions in ApplicationStep
        return when (step.ordinal) {
            1, 2 -> ApplicationErrorFragment()
            4 -> OpenAccountFragment().withFlowStep(step)
            6 -> ExistingCustomerDetailsFragment().withFlowStep(step)
            7 -> VerifyIdentityFragment().withFlowStep(step)
            8 -> ApplicationErrorFragment2().withFlowStep(step)
            10, 11, 12, 13, 14 -> CommonOptionsListFragment().withFlowStep(step)
            15 -> TfnInputFragment().withFlowStep(step)
            16 -> CommonOptionsListFragment().withFlowStep(step)
            17 -> CountrySearchDialogFragment().withFlowStep(step)
            18 -> BelriViaDetailsFragment().withFlowStep(step)

            44 -> ProfileItemsFragment().withFlowStep(step)
            45 -> AccountTypeFragment().withFlowStep(step)
            47 -> SecondApplicantTypeFragment().withFlowStep(step)
            48 -> SelectJointAccountHolderFragment().withFlowStep(step)
            53 -> MacLoginFragment().withFlowStep(step)
            54 -> PersonalDetailsFragment().withFlowStep(step)
            55 -> VerifyIdentityFragment().withFlowStep(step)
            56 -> ApplicationErrorFragment2().withFlowStep(step)
            57, 58, 59, 60, 61 -> CommonOptionsListFragment().withFlowStep(step)
            62 -> TfnInputFragment().withFlowStep(step)
            63 -> CommonOptionsListFragment().withFlowStep(step)
            64 -> CountrySearchDialogFragment().withFlowStep(step)
            65 -> BelriViaDetailsFragment().withFlowStep(step)

            70 -> OpenAccountStepFragment().withFlowStep(step)
            71 -> NtbPendingApplicationFragment().withFlowStep(step)

            else -> ApplicationErrorFragment()
        }
    }

    /**
     * Only navigation items flagged is1Click are shown in this flow.
     */
    override fun shouldShowItem(item: TxnNavigationItem): Boolean = item.is1Click

    /**
     * Clears the view model's step list.
     */
    override fun resetNavigationState() {
        viewModel.clearSteps()
    }

    /**
     * Returns whatever moveToStep returns. The callers in this file call subscribe() on the result
     * to start the move.
     */
    override fun getStepScreen(step: ApplicationStep) =
        viewModel.moveToStep(step)

    override fun observeCurrentStep() = viewModel.loadCurrentStep()

    /**
     * Re-read from the view model on every access rather than cached.
     */
    override val step: Step get() = viewModel.currentStep()

    /**
     * Always shows the overlay with the given details, which may be null, and always reports true
     * whatever they contain.
     */
    override fun shouldShowOverlay(overlayDetails: ApplicationResourceProvider.OverlayDetails?): Boolean {
        viewModel.showOverlay(true, overlayDetails)
        return true
    }

    /**
     * On a configuration change the cached application component is kept for the recreated
     * activity. It is cleared only when the activity is destroyed for any other reason.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) {
            SessionComponentHolder.clearCachedApplicationComponent()
        }
    }

    /**
     * The overlay view model is built from the application component's coordinator.
     */
    @Composable
    override fun rememberOverlayState(): JointOverlayViewModel {
        return composeScreenViewModel {
            oneClickTxnApplicationUsecaseComponent.getCoordinator()
        }
    }

    @Composable
    override fun showComposeFragment(step: ApplicationStep, isPopBack: Boolean?) {

        // Maps system back to openPreviousPage for every step. INTRO_STEP4 composes its own
        // BackHandler later, and the later-composed handler takes precedence there.
        BackHandler(onBack = ::openPreviousPage)

        when (step) {
            ApplicationStep.LOOK_CUSTOMER_UP,
            ApplicationStep.INVITE_NEW -> {

                val viewModel: CustomerSearchViewModel = composeScreenViewModel {
                    oneClickTxnApplicationUsecaseComponent.getRouter()
                }

                // showFirstStep wins: when it is true the first-applicant title is used. When it
                // is false, optionSelected picks the option-selected title, and with both flags
                // false the plain search title is used.
                val title = stringResource(
                    if (!this@OneClickTxnApplicationActivity.viewModel.showFirstStep) {
                        if (this@OneClickTxnApplicationActivity.viewModel.optionSelected) IntKeysC.customerSearchOptionSelectedTitle
                        else IntKeysC.customerSearchTitle
                    } else IntKeysC.customerSearchFirstApplicantTitle
                )

                // Help text is null only when both showFirstStep and optionSelected are false.
                val content = if (!this@OneClickTxnApplicationActivity.viewModel.showFirstStep) {
                    if (this@OneClickTxnApplicationActivity.viewModel.optionSelected) stringResource(IntKeysC.customerSearchOptionSelectedContent)
                    else null
                } else {
                    stringResource(IntKeysC.customerSearchFirstApplicantContent)
                }

                CustomerSearchScreen(
                    uiState = viewModel.state,
                    onFirstNameChanged = viewModel::setFirstName,
                    onLastNameChanged = viewModel::setLastName,
                    onMobileNumberChanged = viewModel::setMobileNumber,
                    onDobChanged = viewModel::setDateOfBirth,
                    isBackBySecondApplicant = this@OneClickTxnApplicationActivity.viewModel.optionSelected,
                    isSecondApplicantPending = this@OneClickTxnApplicationActivity.viewModel.showFirstStep,
                    title = title,
                    subtitle = stringResource(
                        if (this@OneClickTxnApplicationActivity.viewModel.showFirstStep) {
                            IntKeysC.customerSearchFirstApplicantSubtitle
                        } else IntKeysC.customerSearchSubtitle
                    ),
                    titleHelp = content,
                    nextText = stringResource(IntKeysC.primaryButtonLabel),
                    analytics = getAnalytics4(),
                    onNext = {
                        viewModel.onPrimaryButtonClick(this@OneClickTxnApplicationActivity.viewModel.showFirstStep)
                    },
                    onErrorAction = {
                        when (viewModel.state.errorStatus) {
                            // For an existing application during the first step on
                            // LOOK_CUSTOMER_UP, the existing-application flag is set and the
                            // overlay is shown. In any other case the flow moves to ACCOUNT_TYPE.
                            CustomerSearchUiState.ErrorStatus.ALREADY_HAVE_DHL_APPLICATION_ERROR,
                            CustomerSearchUiState.ErrorStatus.ALREADY_HAVE_NTB_APPLICATION_ERROR -> {
                                if (this@OneClickTxnApplicationActivity.viewModel.showFirstStep &&
                                    step == ApplicationStep.LOOK_CUSTOMER_UP
                                ) {
                                    this@OneClickTxnApplicationActivity.viewModel.setHasExistingApplication(true)
                                    this@OneClickTxnApplicationActivity.viewModel.showOverlay(true)
                                } else {
                                    getStepScreen(ApplicationStep.ACCOUNT_TYPE).subscribe()
                                }
                            }
                            // An ineligible customer always moves to ACCOUNT_TYPE.
                            CustomerSearchUiState.ErrorStatus.NOT_ELIGIBLE_ERROR -> {
                                getStepScreen(ApplicationStep.ACCOUNT_TYPE).subscribe()
                            }
                            else -> Unit
                        }
                    },
                    onRefresh = viewModel::refreshUiState,
                    validateDob = viewModel::validateDateOfBirth,
                    onLinkClick = { openLink(it) },
                    onHideError = viewModel::clearError,
                    onDialogResult = { triggered: Boolean ->
                        if (triggered) {
                            // A confirmed dialog shows the overlay in the first step on
                            // LOOK_CUSTOMER_UP, and otherwise reloads the current step.
                            if (this@OneClickTxnApplicationActivity.viewModel.showFirstStep &&
                                step == ApplicationStep.LOOK_CUSTOMER_UP
                            ) {
                                this@OneClickTxnApplicationActivity.viewModel.showOverlay(true)
                            } else {
                                observeCurrentStep().subscribe()
                            }
                        } else {
                            // A dismissed dialog resets the search screen's state.
                            viewModel.resetState()
                        }
                    },
                    onBack = ::openPreviousPage,
                    showProgress = false,
                )
            }

            ApplicationStep.ARE_THEY_MAC_CUSTOMER, ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> {

                // Both steps share one presenter-backed view model from the application component.
                val viewModel = composeScreenViewModel {
                    oneClickTxnApplicationUsecaseComponent.getPresenter()
                }

                // The step check comes first, so HOW_TO_COMPLETE_SECOND_APPLICANT always uses the
                // how-to-complete strings, even when showFirstStep is true.
                val (title, subTitle) = when {
                    step == ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> IntKeysC.howToCompleteTitle to IntKeysC.howToCompleteSubtitle
                    this@OneClickTxnApplicationActivity.viewModel.showFirstStep -> IntKeysC.macCustomerFirstApplicantTitle to IntKeysC.macCustomerSubtitle
                    else -> IntKeysC.macCustomerTitle to IntKeysC.macCustomerSubtitle
                }

                // Only the MAC-customer question gets footer text.
                val content = if (step == ApplicationStep.ARE_THEY_MAC_CUSTOMER) {
                    stringResource(IntKeysC.macCustomerContent)
                } else null

                InviteOrCompleteTogetherScreen(
                    onOptionClick = { index: Int -> viewModel.selectAnswer(index, step) },
                    uiState = viewModel.getUiState(),
                    title = stringResource(title),
                    headerSubtextStringId = stringResource(subTitle),
                    footerStringId = content,
                    analyticsTracker = getAnalytics4(),
                    onContinue = {
                        getAnalytics4().trackButtonClick(viewModel.getUiState().analyticsPrimaryEventName, viewModel.getUiState().screenName)
                        if (step == ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT &&
                            viewModel.getUiState().selectedOptionIndex == 1
                        ) {
                            // Choosing option index 1 on the how-to-complete step marks that there
                            // is no existing application and shows the overlay, without recording
                            // a selection.
                            this@OneClickTxnApplicationActivity.viewModel.setHasExistingApplication(false)
                            this@OneClickTxnApplicationActivity.viewModel.showOverlay(true)
                        } else {
                            // Every other choice records the selection as index == 0 (index 0
                            // gives true, index 2 gives false). The joint type is then set from
                            // the activity's current flags.
                            this@OneClickTxnApplicationActivity.viewModel.setStepSelection(
                                step,
                                viewModel.getUiState().selectedOptionIndex == 0
                            )
                            viewModel.setJointType(
                                this@OneClickTxnApplicationActivity.viewModel.showFirstStep,
                                this@OneClickTxnApplicationActivity.viewModel.optionSelected
                            )
                        }
                    },
                    onBackPressed = {
                        if (step == ApplicationStep.ARE_THEY_MAC_CUSTOMER &&
                            this@OneClickTxnApplicationActivity.viewModel.showFirstStep
                        ) {
                            // Back on the MAC-customer question during the first step shows the
                            // overlay instead of leaving the page.
                            this@OneClickTxnApplicationActivity.viewModel.showOverlay(true)
                        } else {
                            openPreviousPage()
                        }
                    },
                    onHelpClicked = { openLink(it) },
                    onTryAgainClicked = viewModel::refreshUiState
                )
            }

            ApplicationStep.INTRO_STEP4 -> {
                // True only in the first step with no option selected yet. For example,
                // showFirstStep = true with optionSelected = false gives true, and any other pair
                // gives false.
                val isSelection =
                    this@OneClickTxnApplicationActivity.viewModel.showFirstStep && !this@OneClickTxnApplicationActivity.viewModel.optionSelected

                // Back only acts while a selection is expected
                fun backButton() {
                    if (isSelection) {
                        // A resumed flow shows the overlay rather than going back to the previous
                        // page.
                        if (!this@OneClickTxnApplicationActivity.viewModel.flowResumed) {
                            openPreviousPage()
                        } else {
                            this@OneClickTxnApplicationActivity.viewModel.showOverlay(true)
                        }
                    }
                }

                // Composed after the handler at the top of this method, so on this step system
                // back runs backButton instead.
                BackHandler(onBack = ::backButton)

                val viewModel: TnCViewModel = composeScreenViewModel {
                    oneClickTxnApplicationUsecaseComponent.getNavigator()
                }
                // Written on every recomposition, so the activity flag mirrors whether the intro
                // button is enabled.
                this@OneClickTxnApplicationActivity.viewModel.hasSelectedOption =
                    viewModel.state.buttonEnabled

                val landingState = viewModel.state
                // Selection wording is used only while a selection is expected and the button is
                // still disabled. Once the button is enabled, the normal description and label
                // return.
                val isSelectionPending = isSelection && !landingState.buttonEnabled
                // When the intro needs an overlay, a generic error screen replaces it. Its primary
                // action re-initialises the intro, and dismissing it reloads the current step.
                if (!landingState.isOverlayNeeded) {
                    val leftDrawable = if (isSelection) {
                        IconResources.selectedIcon
                    } else null

                    NtbTnCScreen(
                        header = stringResource(IntKeysC.introQuestion),
                        iconRes = ValueTable.introImage,
                        analytics = getAnalytics4(),
                        uiState = landingState,
                        setButtonEnabled = viewModel::setButtonEnabled,
                        bottomBarText = stringResource(
                            if (isSelectionPending) {
                                IntKeysC.introSelectionDescription
                            } else IntKeysC.introDescription
                        ),
                        linkMap = mapOf(
                            stringResource(IntKeysC.introInfoFirstTitle) to stringResource(IntKeysC.introInfoFirstText),
                            stringResource(IntKeysC.introInfoSecondTitle) to stringResource(IntKeysC.introInfoSecondText),
                            stringResource(IntKeysC.introInfoThirdTitle) to stringResource(IntKeysC.introInfoThirdText),
                            stringResource(IntKeysC.introInfoFourthTitle) to stringResource(IntKeysC.introInfoFourthText)
                        ),
                        linkText = stringResource(
                            if (isSelectionPending) {
                                IntKeysC.introSelectionButtonLabel
                            } else IntKeysC.introButtonLabel
                        ),
                        navIconRes = leftDrawable,
                        onNext = {
                            observeCurrentStep().subscribe()
                        },
                        onCancel = ::backButton,
                        onLinkClick = { openLink(it) }
                    )
                } else {
                    GenericErrorScreen(
                        onPrimaryClick = viewModel::initIntro,
                        onDismiss = {
                            observeCurrentStep().subscribe()
                        }
                    )
                }
            }
            else -> Unit
        }
    }

    @Composable
    override fun logStepChange(step: ApplicationStep) {
        // The overlay is composed only while this flag is true, with details and isNext taken from
        // the activity view model.
        val overlayVisible = viewModel.overlayVisible.value

        if (overlayVisible) {
            val overlayDetails = viewModel.overlayDetails
            ShowOverlayScreen(
                updateOverlay = { show, details -> viewModel.showOverlay(show, details) },
                overlayDetails = overlayDetails.value,
                isNext = viewModel.flowResumed,
                onRetry = when (step) {
                    // Retry on the how-to-complete step records the selection as false, then sets
                    // the joint type through the component's presenter from the activity's current
                    // flags.
                    ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> {
                        {
                            viewModel.setStepSelection(step, false)
                            oneClickTxnApplicationUsecaseComponent.getPresenter().setJointType(
                                viewModel.showFirstStep,
                                viewModel.optionSelected
                            )
                        }
                    }
                    // Retry on the second applicant's personal details records true, but only for
                    // an overlay of type OVERLAY_ON_CLICK_NEXT. Any other overlay type makes retry
                    // do nothing.
                    ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> {
                        {
                            if (overlayDetails.value?.overlayType == ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT) {
                                viewModel.setStepSelection(step, true)
                            }
                        }
                    }
                    else -> null
                }
            )
        }
    }

    /**
     * Going back does not pop a stack directly. It goes through resetStep, which restarts step
     * observation in the view model.
     */
    fun openPreviousPage() = resetStep()

    override fun resetStep() {
        viewModel.observeSteps()
    }
}
