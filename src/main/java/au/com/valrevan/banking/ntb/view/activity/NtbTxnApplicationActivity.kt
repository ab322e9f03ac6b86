/*
 * Runs the NTB account application as a step-driven flow on top of TxnBaseApplicationActivity.
 * NtbApplicationViewModel decides each next step, and this activity turns each step into
 * navigation, a fragment or a Compose screen. initApplicationState must run first: it builds the
 * session component and injects the fields that txnViewModel (through viewModelFactory) and the
 * component-backed screen view models read. buildNavigation starts the application and collects
 * step results; it either pops back to a step already on the stack or navigates forward, and at
 * CREATE_PIN it hands over to onboarding. Overlays come from the view model's overlay state in
 * logStepChange, and the session-timeout listener is registered only between onResume and onPause.
 */
package au.com.valrevan.banking.ntb.view.activity

import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.navigation.NavHostController
import app.di.AppComponentFactory as AppComponentProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.navigator.model.toNewAccountDetails
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.widget.ToastHelper
import app.util3.Status2 as Status
import app.util3.ViewModelFactory2 as ViewModelFactory
import app.util3.getAppComponent
import app.customersearch.JointOverlayViewModel
import androidx.fragment.app.FragmentManager
import au.com.valrevan.R as DesignR
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import intents.openLink
import app.account.MacUserAccountRepository
import mqui.util.composeScreenViewModel
import ui.util.addApplicationParams
import analytics.trackButtonClick
import app.di10.SessionComponentHolder
import app.di10.NtbComponent as NtbApplicationUsecaseComponent
import app.ntb.flow.ApplicationStep
import app.ntb.flow.CloseType
import app.ntb.view2.AccountTypeFragment
import app.ntb.view2.ApplicationErrorFragment
import app.ntb.view2.CountrySearchDialogFragment
import app.ntb.view2.MacLoginFragment
import app.ntb.view2.NtbPendingApplicationFragment
import app.ntb.view2.OpenAccountFragment
import app.ntb.view2.OpenAccountStepFragment
import app.ntb.view2.BelriViaDetailsFragment
import app.ntb.view2.PersonalDetailsFragment
import app.ntb.view2.ApplicationErrorFragment2
import app.ntb.view2.TfnInputFragment
import app.ntb.view2.VerifyIdentityFragment
import app.address.CommonOptionsListFragment
import ntbresources.R
import app.zalneVel.CustomerSearchScreen
import app.zalneVel.CustomerSearchUiState
import app.zalneVel.GenericErrorScreen
import app.zalneVel.InviteOrCompleteTogetherScreen
import app.zalneVel.NtbTnCScreen
import app.ntb.view.createSessionCallback
import app.customersearch.NtbApplicationViewModel
import compat.isTiramisuOrAbove
import io.reactivex.Completable
import io.reactivex.Single

class NtbTxnApplicationActivity :
    TxnBaseApplicationActivity() {
    /**
     * Used only at CREATE_PIN, to give the newly created mac the PB business channel before
     * onboarding is launched.
     */
    @Inject
    lateinit var macUserAccountRepository: MacUserAccountRepository

    /**
     * Lets CREATE_PIN rebuild the app component around the new mac and the PB channel.
     */
    @Inject
    lateinit var appComponentProvider: AppComponentProvider
    /**
     * Set by initApplicationState and read by every component-backed screen view model and by
     * getUsecaseComponent. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ntbApplicationUsecaseComponent: NtbApplicationUsecaseComponent

    /**
     * Read lazily by the txnViewModel delegate, so txnViewModel must not be touched before
     * injection has filled this field.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<NtbApplicationViewModel>

    /**
     * Its isOAuthV3Enabled flag picks between the two onboarding launches at CREATE_PIN.
     */
    @Inject
    lateinit var macUserAccountEnvironment: MBankingMacUserAccountEnvironment
    /**
     * Kept in the view model rather than in the activity, so the response set by
     * onApplicationSubmitted survives recreation on a configuration change and CREATE_PIN can
     * still read its mac.
     */
    override val submitResponse: NtbSubmitApplicationResponse?
        get() = txnViewModel.submitResponse

    /**
     * Created on first access through the injected factory and scoped to this activity, so
     * navigation, overlays and every Compose step share one instance.
     */
    private val txnViewModel: NtbApplicationViewModel by viewModels(
        factoryProducer = { viewModelFactory }
    )

    /**
     * Turns each successful step result from the view model into navigation. It goes back to an
     * existing destination when the first step is already on the stack, otherwise forward through
     * every step in the list.
     */
    @Composable
    private fun NavigateBoRoute(navController: NavHostController) {
        // Keyed on Unit, so collection starts once when this composable enters composition and
        // stops when it leaves. collectLatest cancels an unfinished handler if a newer result
        // arrives.
        LaunchedEffect(Unit) {
            txnViewModel.results.collectLatest { resource ->
                when (resource.status) {
                    // Results with any other status are ignored, and a successful result with null
                    // data changes nothing.
                    Status.SUCCESS -> {
                        val steps = resource.data
                        if (steps != null) {
                            // Captured before popping, because popBackStack changes which entry is
                            // current.
                            val currentRouteName =
                                navController.currentBackStackEntry?.destination?.route
                            // Expects a non-empty list, as first() throws on an empty one. Passing
                            // false keeps the named destination: if ACCOUNT_TYPE comes first and
                            // is already on the stack, everything above it is removed,
                            // ACCOUNT_TYPE shows again and the forward loop below is skipped.
                            val isPoppedBack = navController.popBackStack(steps.first().name, false)
                            if (isPoppedBack) {
                                // Tell the restored destination that it was reached by popping back
                                navController.currentBackStackEntry?.savedStateHandle?.set("is_pop_back", true)
                                // Also pops the fragment back stack down to and including the
                                // entry whose name equals the route that was on top before the
                                // Compose pop.
                                supportFragmentManager.popBackStack(currentRouteName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            }
                            if (!isPoppedBack) {
                                // Steps are handled in list order, so several plain steps push
                                // several destinations and the last one ends up on top.
                                for (nextStep in steps) {
                                    when (nextStep) {
                                        ApplicationStep.APPLICATION_START, ApplicationStep.APPLICATION_FINISHED -> {
                                            // A start or finished step clears the view model's
                                            // application state and closes this activity instead
                                            // of navigating.
                                            txnViewModel.reset()
                                            finish()
                                        }

                                        ApplicationStep.CREATE_PIN -> {
                                            // Adds the application parameters to analytics.
                                            // finishAffinity then closes this activity and those
                                            // below it in the task, before the onboarding screen
                                            // is launched.
                                            getAnalytics4().addApplicationParams()
                                            finishAffinity()
                                            // isPrimary is the inverse of secondApplicantPending:
                                            // while a second applicant is still pending, the
                                            // details are built as non-primary.
                                            val details = txnViewModel.submitResponse.toNewAccountDetails(
                                                isNtb = true,
                                                isPrimary = !txnViewModel.secondApplicantPending
                                            )
                                            // With OAuth v3 the new mac is registered and the app
                                            // component rebuilt before the navigator's onboarding
                                            // screen opens; otherwise NtbOnBoardingActivity is
                                            // launched directly.
                                            if (macUserAccountEnvironment.isOAuthV3Enabled) {
                                                val mac = submitResponse?.mac
                                                // submitResponse reads the same view model value
                                                // used above. Without a mac the flow closes with
                                                // CLOSE_AND_RESUME_APPLICATION instead of starting
                                                // onboarding.
                                                if (mac != null) {
                                                    macUserAccountRepository.setBusinessChannels(
                                                        mac,
                                                        listOf(UserBusinessChannel.PB)
                                                    )
                                                    // Order here: channels are set on the repository
                                                    // first, then the component is reset for that same
                                                    // mac and PB channel, then onboarding is launched.
                                                    appComponentProvider.resetAppComponent(mac, UserBusinessChannel.PB)
                                                    activityLauncher2.launch(
                                                        this@NtbTxnApplicationActivity,
                                                        bankingAppNavigator.openOnBoarding(details),
                                                    )
                                                } else {
                                                    closeFlow(CloseType.CLOSE_AND_RESUME_APPLICATION)
                                                }
                                            } else {
                                                activityLauncher2.launch(
                                                    this@NtbTxnApplicationActivity,
                                                    NtbOnBoardingActivity.createIntent(
                                                        this@NtbTxnApplicationActivity,
                                                        true,
                                                        details
                                                    ),
                                                )
                                            }
                                        }

                                        ApplicationStep.PRODUCT_OFFER -> {
                                            // Clear the back stack up to and including the application start
                                            navController.navigate(nextStep.name) {
                                                // Routes are step names, so this literal must equal
                                                // ApplicationStep.APPLICATION_START.name for the pop
                                                // to find its entry.
                                                popUpTo("APPLICATION_START") {
                                                    inclusive = true
                                                }
                                            }
                                        }

                                        else -> navController.navigate(nextStep.name)
                                    }
                                }
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Stores the response in the view model, where CREATE_PIN later reads it for the new account
     * details and the mac.
     */
    override fun onApplicationSubmitted(
        submitApplicationSuccess: NtbSubmitApplicationResponse,
        isNtb: Boolean,
    ) {
        txnViewModel.submitResponse = submitApplicationSuccess
    }

    @Composable
    override fun buildNavigation(navController: NavHostController) {
        // The step-result collector is set up in the same composition as the start effect below,
        // ahead of it.
        NavigateBoRoute(navController)
        LaunchedEffect(Unit) {
            // Keyed on Unit, so startApplication runs once per entry into composition. It gets the
            // application from the intent (null if absent) and the invite-code flag.
            txnViewModel.startApplication(readApplicationExtra(), hasInviteCode())
        }
    }

    @Composable
    override fun rememberOverlayState(): JointOverlayViewModel {
        // Depends on ntbApplicationUsecaseComponent, so initApplicationState must already have run
        // when this is composed.
        return composeScreenViewModel { ntbApplicationUsecaseComponent.provideUserRepository() }
    }

    /**
     * Returns the view model's step stream. Callers in this file subscribe to it with no success
     * or error handler.
     */
    override fun observeCurrentStep(): Single<ApplicationStep> {
        return txnViewModel.observeStep()
    }

    override fun initApplicationState(isNewApplication: Boolean) {
        // The holder's cached component is cleared in onDestroy unless the activity is only being
        // recreated for a configuration change.
        ntbApplicationUsecaseComponent = SessionComponentHolder.getOrCreateComponent(
            isNewApplication,
            getAppComponent(),
            readApplicationExtra()
        )
        // Fills this activity's @Inject fields, including viewModelFactory, which txnViewModel
        // needs on first access.
        ntbApplicationUsecaseComponent.injectTxnApplicationActivity(this)
    }

    override fun showToast(
        message: String,
        type: ToastHelper.ToastType,
        duration: Int,
    ) {
        // Toasts are shown as snack bars with the same message, type and duration.
        showSnackBar(message, type, duration)
    }

    // Matches on the step's ordinal
    override fun loadFragment(step: ApplicationStep): Fragment {
        // The mapping depends on the declaration order of ApplicationStep, so reordering its
        // constants changes which fragment a step gets; for example, ordinals 10 and 57 both give
        // a CommonOptionsListFragment. Ordinals 1 and 2, and any ordinal not listed, yield an
        // ApplicationErrorFragment without the flow step attached.
        return when (step.ordinal) {
            1, 2 -> ApplicationErrorFragment()
            4 -> OpenAccountFragment().withFlowStep(step)
            5, 53 -> MacLoginFragment().withFlowStep(step)
            6, 54 -> PersonalDetailsFragment().withFlowStep(step)
            7, 55 -> VerifyIdentityFragment().withFlowStep(step)
            8, 56 -> ApplicationErrorFragment2().withFlowStep(step)
            // Several ordinal pairs share a fragment type; each new instance still gets its own
            // step through withFlowStep.
            10, 57, 11, 58, 12, 59, 13, 60, 14, 61 -> CommonOptionsListFragment().withFlowStep(step)
            15, 62 -> TfnInputFragment().withFlowStep(step)
            16, 63 -> CommonOptionsListFragment().withFlowStep(step)
            17, 64 -> CountrySearchDialogFragment().withFlowStep(step)
            18, 65 -> BelriViaDetailsFragment().withFlowStep(step)
            45 -> AccountTypeFragment().withFlowStep(step)
            70 -> OpenAccountStepFragment().withFlowStep(step)
            71 -> NtbPendingApplicationFragment().withFlowStep(step)
            else -> ApplicationErrorFragment()
        }
    }

    /**
     * Only items flagged isNtb appear in this flow's navigation.
     */
    override fun shouldShowItem(item: TxnNavigationItem): Boolean = item.isNtb

    override fun resetNavigationState() {
        // Detaches the timeout listener before resetting, so a later session timeout no longer
        // calls closeFlow through it.
        ntbSessionManager.removeTimeOutListener(backPressCallback)
        txnViewModel.reset()
    }

    /**
     * Lazy, so only one instance exists, and onResume, onPause and resetNavigationState all pass
     * that same object to the session manager.
     */
    private val backPressCallback by lazy {
        // On timeout the flow closes with CLOSE_AND_RESUME_APPLICATION. Whether a session is
        // required is read from isOnBoardingComplete each time that lambda runs.
        createSessionCallback(
            onSessionTimedOut = { closeFlow(CloseType.CLOSE_AND_RESUME_APPLICATION) },
            isNtbSessionRequired = { txnViewModel.isOnBoardingComplete }
        )
    }

    fun getUsecaseComponent(): NtbApplicationUsecaseComponent {
        // Throws UninitializedPropertyAccessException if called before initApplicationState.
        return ntbApplicationUsecaseComponent
    }

    private fun hasInviteCode(): Boolean {
        // A missing extra reads as false.
        return intent.getBooleanExtra("has_invite_code", false)
    }

    private fun readApplicationExtra(): NtbApplication? {
        // API 33 and up use the typed getSerializableExtra; older versions use the untyped call
        // with a safe cast. Either way, a missing or wrong-typed extra yields null.
        return if (isTiramisuOrAbove()) {
            intent.getSerializableExtra("application", NtbApplication::class.java)
        } else {
            intent.getSerializableExtra("application") as? NtbApplication
        }
    }

    /**
     * The returned Completable does nothing until subscribed; the error actions in
     * showComposeFragment subscribe to it with no callbacks.
     */
    override fun getStepScreen(step: ApplicationStep): Completable =
        txnViewModel.performStep(step)

    /**
     * Read from the view model on every access, not cached here.
     */
    override val step: Step
        get() = txnViewModel.getCurrentStep()

    override fun shouldShowOverlay(overlayDetails: ApplicationResourceProvider.OverlayDetails?): Boolean {
        // Always makes the overlay visible with the given details and always reports true.
        txnViewModel.setOverlay(true, overlayDetails)

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release the application component only when the activity is not being recreated
        if (isChangingConfigurations.not()) {
            SessionComponentHolder.clearCachedComponent()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so timeouts are listened to only while the activity is resumed.
        ntbSessionManager.removeTimeOutListener(backPressCallback)
    }

    public override fun onResume() {
        super.onResume()
        ntbSessionManager.addTimeOutListener(backPressCallback)
    }

    /**
     * Renders the Compose-based steps; any other step composes nothing here.
     */
    @Composable
    override fun showComposeFragment(step: ApplicationStep, stepChange: Boolean?) {
        // System back defaults to openPreviousPage. The INTRO_STEP4 branch composes its own
        // BackHandler later, and the most recently added enabled handler receives back presses.
        BackHandler(onBack = ::openPreviousPage)
        when (step) {
            ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT, ApplicationStep.ARE_THEY_MAC_CUSTOMER -> {
                val viewModel = composeScreenViewModel {
                    // Each screen view model here is built from a repository of the session
                    // component, so initApplicationState must have run.
                    ntbApplicationUsecaseComponent.provideAccountRepository()
                }
                // For example, ARE_THEY_MAC_CUSTOMER with secondApplicantPending true gives the
                // Invite options with title_are_they_mac, and with it false gives the Offer
                // options. HOW_TO_COMPLETE_SECOND_APPLICANT always takes the first branch.
                val (optionsResId: Int, title: Int) = when {
                    step == ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT ->
                        R.string.secondApplicant_R to R.string.applicationTitle_R

                    txnViewModel.secondApplicantPending ->
                        R.string.options_are_they_mac_Invite to R.string.title_are_they_mac

                    else -> R.string.options_are_they_mac_Offer to R.string.title_are_they_mac
                }
                // Buttons are shown except on HOW_TO_COMPLETE_SECOND_APPLICANT, and except on
                // ARE_THEY_MAC_CUSTOMER when no second applicant is pending. The footer label
                // appears only on ARE_THEY_MAC_CUSTOMER.
                InviteOrCompleteTogetherScreen(
                    onOptionClick = { option: Int -> viewModel.selectAnswer(option, step) },
                    uiState = viewModel.getUiState(),
                    headerSubtextStringId = stringResource(optionsResId),
                    title = stringResource(title),
                    footerStringId = if (step == ApplicationStep.ARE_THEY_MAC_CUSTOMER) {
                        stringResource(R.string.label_are_they_mac)
                    } else {
                        null
                    },
                    showButtons = !(!txnViewModel.secondApplicantPending && step == ApplicationStep.ARE_THEY_MAC_CUSTOMER) &&
                        !(step == ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT),
                    analyticsTracker = getAnalytics4(),
                    onContinue = {
                        getAnalytics4().trackButtonClick(viewModel.getUiState().analyticsPrimaryEventName, viewModel.getUiState().screenName)
                        if (step == ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT &&
                            viewModel.getUiState().selectedOptionIndex == 1
                        ) {
                            // Choosing option 1 on HOW_TO_COMPLETE_SECOND_APPLICANT records the
                            // choices with false and opens the overlay instead of marking the
                            // step.
                            txnViewModel.setApplicantChoices(txnViewModel.completeTogetherSelected, false)
                            txnViewModel.showOverlay(true)
                        } else {
                            // Otherwise, index 0 marks the step selected as true and any other
                            // index as false. The joint type is then set from the view model's
                            // pending and backBySecondApplicant flags.
                            txnViewModel.setStepSelected(step, viewModel.getUiState().selectedOptionIndex == 0)
                            viewModel.setJointType(
                                txnViewModel.secondApplicantPending,
                                txnViewModel.backBySecondApplicant.value
                            )
                        }
                    },
                    onBackPressed = {
                        if (step == ApplicationStep.ARE_THEY_MAC_CUSTOMER && txnViewModel.secondApplicantPending) {
                            // On ARE_THEY_MAC_CUSTOMER with a second applicant pending, back opens
                            // the overlay rather than the previous page.
                            txnViewModel.showOverlay(true)
                        } else {
                            openPreviousPage()
                        }
                    },
                    onHelpClicked = { openLink(it) },
                    onTryAgainClicked = viewModel::refreshUiState,
                )
            }

            ApplicationStep.LOOK_CUSTOMER_UP, ApplicationStep.INVITE_NEW -> {
                val viewModel = composeScreenViewModel {
                    ntbApplicationUsecaseComponent.provideOffersRepository()
                }
                // secondApplicantPending is checked before backBySecondApplicant, so when both are
                // true the choose-apps title wins.
                val title = stringResource(
                    when {
                        txnViewModel.secondApplicantPending -> R.string.title_search_customer_choose_apps
                        txnViewModel.backBySecondApplicant.value -> R.string.title_search_customer_confirm_relationship
                        else -> R.string.title_search_customer_exists
                    }
                )
                // Uses the same precedence as the title; with neither flag set, titleHelp is null.
                val titleHelp = when {
                    txnViewModel.secondApplicantPending ->
                        stringResource(R.string.titleHelp_search_customer_choose_apps)

                    txnViewModel.backBySecondApplicant.value ->
                        stringResource(R.string.titleHelp_search_customer_confirm_relationship)

                    else -> null
                }
                CustomerSearchScreen(
                    uiState = viewModel.state,
                    isBackBySecondApplicant = txnViewModel.backBySecondApplicant.value,
                    isSecondApplicantPending = txnViewModel.secondApplicantPending,
                    onFirstNameChanged = viewModel::setFirstName,
                    onLastNameChanged = viewModel::setLastName,
                    onMobileNumberChanged = viewModel::setMobileNumber,
                    onDobChanged = viewModel::setDateOfBirth,
                    title = title,
                    subtitle = stringResource(
                        if (txnViewModel.secondApplicantPending) {
                            R.string.subtitle_search_customer_joint
                        } else {
                            R.string.subtitle_search_customer
                        }
                    ),
                    titleHelp = titleHelp,
                    nextText = stringResource(R.string.button_continue),
                    analytics = getAnalytics4(),
                    dateOfBirth = viewModel.state.dob,
                    onNext = { viewModel.onPrimaryButtonClick() },
                    validateDob = viewModel::validateDateOfBirth,
                    onRefresh = viewModel::refreshUiState,
                    onBack = ::openPreviousPage,
                    onHideError = viewModel::clearError,
                    onErrorAction = {
                        when (viewModel.state.errorStatus) {
                            CustomerSearchUiState.ErrorStatus.ALREADY_HAVE_DHL_APPLICATION_ERROR,
                            CustomerSearchUiState.ErrorStatus.ALREADY_HAVE_NTB_APPLICATION_ERROR -> {
                                // For an existing-application error during LOOK_CUSTOMER_UP with a
                                // second applicant pending, choices are recorded with true and the
                                // overlay opens. In every other case the flow jumps to
                                // ACCOUNT_TYPE.
                                if (txnViewModel.secondApplicantPending && step == ApplicationStep.LOOK_CUSTOMER_UP) {
                                    txnViewModel.setApplicantChoices(txnViewModel.completeTogetherSelected, true)
                                    txnViewModel.showOverlay(true)
                                } else {
                                    getStepScreen(ApplicationStep.ACCOUNT_TYPE).subscribe()
                                }
                            }

                            // Not-eligible always jumps to ACCOUNT_TYPE; any other error status
                            // does nothing.
                            CustomerSearchUiState.ErrorStatus.NOT_ELIGIBLE_ERROR ->
                                getStepScreen(ApplicationStep.ACCOUNT_TYPE).subscribe()

                            else -> Unit
                        }
                    },
                    onDialogResult = { confirmed: Boolean ->
                        if (confirmed) {
                            // A confirmed dialog during LOOK_CUSTOMER_UP with a second applicant
                            // pending opens the overlay; otherwise it subscribes to the current
                            // step again. A declined dialog resets the search state.
                            if (txnViewModel.secondApplicantPending && step == ApplicationStep.LOOK_CUSTOMER_UP) {
                                txnViewModel.showOverlay(true)
                            } else {
                                observeCurrentStep().subscribe()
                            }
                        } else {
                            viewModel.resetState()
                        }
                    },
                    onLinkClick = { openLink(it) },
                    showProgress = false,
                )
            }

            ApplicationStep.INTRO_STEP4 -> {
                // Evaluated on each composition: true only while a second applicant is pending and
                // backBySecondApplicant is false.
                val isJointSelected = txnViewModel.secondApplicantPending && !txnViewModel.backBySecondApplicant.value

                // Acts only in the joint case, opening the overlay with isBackBySecondApplicant
                // set; otherwise it returns without doing anything.
                fun backButton() {
                    if (isJointSelected) {
                        txnViewModel.setOverlay(true, isBackBySecondApplicant = true)
                    }
                }

                // Composed after the default BackHandler at the top of this function, so it takes
                // system back presses on this step.
                BackHandler(onBack = ::backButton)
                val viewModel = composeScreenViewModel {
                    ntbApplicationUsecaseComponent.provideLoanRepository()
                }
                // While the loan view model reports an error, GenericErrorScreen replaces the
                // terms screen, and the overdraft flag effect below is not composed.
                if (!viewModel.state.showError) {
                    // Keyed on the button state, so the declined flag is pushed again whenever
                    // it changes. Declined is the inverse of
                    // isOverdraftEnabled.
                    LaunchedEffect(viewModel.state.buttonEnabled) {
                        txnViewModel.overdraftDeclined = viewModel.state.buttonEnabled.not()
                    }
                    // With isJointSelected, the joint header, joint link text and joint nav icon
                    // are used. Next subscribes to the current step, and cancel goes through
                    // backButton.
                    NtbTnCScreen(
                        bottomBarText = stringResource(R.string.subTitle_overdraft_info),
                        iconRes = R.drawable.ic_overdraft_info,
                        analytics = getAnalytics4(),
                        uiState = viewModel.state,
                        setButtonEnabled = viewModel::setButtonEnabled,
                        header = stringResource(
                            if (isJointSelected) R.string.header_overdraft_joint else R.string.header_overdraft_info
                        ),
                        linkMap = mapOf(
                            stringResource(R.string.creditLimitText_overdraft_info) to
                                stringResource(R.string.creditLimitValue_overdraft_info),
                            stringResource(R.string.creditLimitInterestText_overdraft_info) to
                                stringResource(R.string.creditLimitInterestValue_overdraft_info)
                        ),
                        linkText = stringResource(
                            if (isJointSelected) R.string.link_overdraft_info_joint else R.string.link_overdraft_info
                        ),
                        navIconRes = if (isJointSelected) DesignR.drawable.ic_joint_account else null,
                        onNext = { observeCurrentStep().subscribe() },
                        onCancel = ::backButton,
                        onLinkClick = { openLink(it) },
                    )
                } else {
                    // Dismiss goes through backButton; the primary action subscribes to the
                    // current step again.
                    GenericErrorScreen(
                        onDismiss = ::backButton,
                        onPrimaryClick = { observeCurrentStep().subscribe() },
                    )
                }
            }

            else -> Unit
        }
    }

    @Composable
    override fun logStepChange(step: ApplicationStep) {
        // Reading the delegated state here makes this composable recompose when overlay visibility
        // changes.
        val showOverlay by txnViewModel.overlayVisible
        if (showOverlay) {
            val overlayDetails by txnViewModel.overlayDetails
            // The two flags compare the overlay type to different constants, so at most one is
            // true. A null overlayDetails makes both false and matches no type checked in onRetry.
            val openAccountOverlay = overlayDetails?.overlayType == ApplicationResourceProvider.OverlayType.OVERLAY_ON_FRAGMENT_LOADED
            val offerScreenOverlay = overlayDetails?.overlayType == ApplicationResourceProvider.OverlayType.OVERLAY_ON_ERROR_CLICK_NEXT

            ShowOverlayScreen(
                updateOverlay = { show, details -> txnViewModel.setOverlay(show, details) },
                overlayDetails = overlayDetails,
                isNext = offerScreenOverlay,
                isBack = txnViewModel.backBySecondApplicant.value,
                onRetry = when (step) {
                    // onRetry is step-specific. Here it marks the step unselected and resets the
                    // joint type on the session component's account repository; steps not listed
                    // get null.
                    ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> {
                        {
                            txnViewModel.setStepSelected(step, false)
                            ntbApplicationUsecaseComponent.provideAccountRepository()
                                .setJointType(
                                    txnViewModel.secondApplicantPending,
                                    txnViewModel.backBySecondApplicant.value
                                )
                        }
                    }

                    ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> {
                        {
                            // Marks the step selected only for click-next overlays; with any other
                            // overlay type this retry does nothing.
                            if (overlayDetails?.overlayType ==
                                ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT
                            ) {
                                txnViewModel.setStepSelected(step, true)
                            }
                        }
                    }

                    else -> null
                },
                onDismiss = {
                    if (step == ApplicationStep.INTRO_STEP4 && openAccountOverlay && !offerScreenOverlay) {
                        // This lambda returns to the previous page only on INTRO_STEP4 with a
                        // fragment-loaded overlay; on other steps it does nothing.
                        openPreviousPage()
                    }
                },
            )
        }
    }

    /**
     * Going back calls resetStep, which hands over to subscribeStepErrors on the view model; this
     * activity pops no navigation entry itself here.
     */
    fun openPreviousPage() = resetStep()

    override fun resetStep() {
        // Delegates entirely to the view model, so what back does is decided by
        // subscribeStepErrors.
        txnViewModel.subscribeStepErrors()
    }
}
