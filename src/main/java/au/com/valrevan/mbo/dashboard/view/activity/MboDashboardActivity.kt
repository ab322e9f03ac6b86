package au.com.valrevan.mbo.dashboard.view.activity

import analytics.AnalyticsScreen
import analytics.trackEvent
import analytics.trackEventWithLabel
import analytics.trackPageView
import analytics.trackScreenView
import analytics.trackScreenViewWithAttributes
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import au.com.valrevan.appsetup.view.activity.AppSetUpActivity
import au.com.valrevan.authentication.view.activity.RaldeTixActivity
import au.com.valrevan.authentication.view.activity.InvalidProfileActivity
import au.com.valrevan.authentication.view.activity.LoginHardLockedActivity
import au.com.valrevan.authentication.view.activity.LoginSoftLockedActivity
import au.com.valrevan.authentication.view.activity.LoginWithPinBlurredActivity
import au.com.valrevan.mbo.dashboard.ui.screen.MboDashboardBottomNavigationScaffold
import au.com.valrevan.mbo.dashboard.ui.screen.MboDashboardNavigationItem
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.service.LocationPermissionFeaturesWorker
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.createAlertDialogBuilder
import au.com.valrevan.widget.AppSnackbar
import biometric.BiometricPromptCallback
import biometric.BiometricPromptDialog
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import common.FeatureFlagManager
import common.removeKey
import app.ui.util.ComposeFragmentContainer
import app.util3.ViewModelFactory
import core.coreComponent
import dashboardui.AccountsScreenState
import dashboardui.MboDashboardTab
import dashboardui.MenuScreenState
import dashboardui.TasksScreenState
import dashboardvm.DashboardAccountsViewModel
import app.dashboard.DashboardViewModel
import dashboardvm.MenuViewModel
import designsystem.AppTheme
import designsystem.DesignTheme
import app.mbo.di.DaggerDashboardComponent
import featureflags.isTaskCentreEnabled
import links.dialNumber
import links.openUrl
import onboarding.location.LocationPermissionFragment
import location.LocationPermissionHandler
import mbankingnavigation.MbankingAppNavigator
import mbonavigation.MboAppNavigator
import menu.MboMenuType
import notifications.NotificationsFragment
import app.loyalty.reward.PaymentBottomSheet
import resources.R
import session.TaskSessionCleaner
import support.SupportRepository
import taskcentre.FileDetailsViewModel
import taskcentre.TaskCentreViewModel
import tasks.FileDetailsDialog
import tracking.InteractionTracker
import tracking.TrackingEvent
import wallpaper.toAppWallpaper
import javax.inject.Inject
import javax.inject.Provider

/**
 * This is the business dashboard with accounts, tasks, notifications and menu tabs. It also
 * receives biometric prompt results and location permission outcomes.
 */
class MboDashboardActivity :
    BaseActivity(),
    BiometricPromptCallback,
    LocationPermissionHandler.Listener {

    companion object

    @Inject
    lateinit var taskCentreViewModelFactory: TaskCentreViewModel.Factory

    @Inject
    lateinit var fileDetailsViewModelProvider: Provider<FileDetailsViewModel>

    private var paymentBottomSheet: PaymentBottomSheet? = null

    @Inject
    lateinit var mboAppNavigator: MboAppNavigator

    @Inject
    lateinit var mbankingAppNavigator: MbankingAppNavigator

    @Inject
    lateinit var dashboardViewModelFactory: ViewModelFactory<DashboardViewModel>

    @Inject
    lateinit var dashboardAccountsViewModelFactory: ViewModelFactory<DashboardAccountsViewModel>

    @Inject
    lateinit var menuViewModelFactory: ViewModelFactory<MenuViewModel>

    @Inject
    lateinit var supportRepository: SupportRepository

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var macUserAccountEnvironment: MBankingMacUserAccountEnvironment

    private val dashboardViewModel: DashboardViewModel by viewModels { dashboardViewModelFactory }

    private val dashboardAccountsViewModel: DashboardAccountsViewModel by viewModels { dashboardAccountsViewModelFactory }

    /**
     * The `modelClass` argument is ignored and the unchecked cast is never checked. It holds only
     * because this delegate asks for nothing but `TaskCentreViewModel`.
     */
    private val taskCentreViewModel: TaskCentreViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                taskCentreViewModelFactory.create() as T
        }
    }

    private val menuViewModel: MenuViewModel by viewModels { menuViewModelFactory }

    /**
     * This handler is used only to post the delayed What's New launch.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * The dialog is built on first show, once the activity can resolve its string resources.
     */
    private val errorDialog by lazy {
        BiometricPromptDialog(
            activity = this,
            errorMessage = getString(R.string.biometric_prompt_title),
            btnText = getString(R.string.biometric_prompt_negative_button)
        )
    }

    /**
     * The value is read once from the launching intent. A missing extra defaults to true.
     */
    private val showBiometricLogin: Boolean by lazy {
        intent.getBooleanExtra("show_biometric_login", true)
    }

    // Refreshes the task list when a launched task screen reports a change
    private val taskUpdateLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && currentTab() == MboDashboardTab.TASKS) {
                Xx.a_2.a.a("Refreshing task list when task status is updated or a new task created")
                taskCentreViewModel.refreshTasks()
            }
        }

    /**
     * Biometric errors are ignored here.
     */
    override fun onBiometricError(error: BiometricPromptCallback.Error) {}
    override fun onBiometricAuthenticationSucceeded() = dashboardAccountsViewModel.onBiometricAuthenticationSucceeded()
    /**
     * A failed biometric attempt drops the session and refreshes the menu. If the tasks tab was
     * showing, task session data is cleared and the user is moved back to accounts.
     */
    override fun onBiometricAuthenticationFailed(errorMessage: String?, shouldShowBiometricLogin: Boolean) {
        dashboardAccountsViewModel.resetSession()
        menuViewModel.refreshMenu()
        if (currentTab() == MboDashboardTab.TASKS) {
            // Any exception from clearing is swallowed, so the move to the accounts tab still
            // happens.
            try {
                TaskSessionCleaner.clear(this)
            } catch (e: Exception) {
                // Ignored
            }
            dashboardViewModel.selectTab(MboDashboardTab.ACCOUNTS)
        }
    }
    /**
     * The same worker is also enqueued when permission is granted.
     */
    override fun scheduleLocationWorker() = LocationPermissionFeaturesWorker.enqueue(this)
    override fun onBiometricAuthenticationCancelled() = dashboardAccountsViewModel.onBiometricAuthenticationCancelled()
    /**
     * A denial makes the view model re-read the permission state.
     */
    override fun onLocationPermissionDenied() = dashboardAccountsViewModel.refreshLocationPermission()

    /**
     * The accounts and menu tabs can show logged-out content themselves. Any other tab needs a
     * session, so PIN login is pushed on top.
     */
    override fun onLoggedOut() {
        super.onLoggedOut()
        dashboardAccountsViewModel.resetSession()
        menuViewModel.refreshMenu()
        InteractionTracker.track(TrackingEvent.m_landing_logged_out)

        if (currentTab() != MboDashboardTab.ACCOUNTS && currentTab() != MboDashboardTab.MENU) {
            launchPinLogin()
        }
    }

    override fun onLocationPermissionGranted() {
        scheduleLocationWorker()
        dashboardAccountsViewModel.onLocationPermissionGranted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first because every `by viewModels` delegate below reads a
        // lateinit factory field. The first view model access happens later in this method, and
        // touching it before `inject()` would throw an uninitialised-property error.
        inject()
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                DashboardMainScreen()
            }
        }

        // The startup prompt appears only when logged out, on the accounts tab, and when the
        // launching intent did not pass false for "show_biometric_login". With biometrics enabled,
        // the early return stops PIN login from also being launched. Without biometrics, PIN login
        // is launched directly.
        if (!dashboardAccountsViewModel.isLoggedIn() && currentTab() == MboDashboardTab.ACCOUNTS && showBiometricLogin) {
            if (dashboardAccountsViewModel.isBiometricLoginEnabled()) {
                errorDialog.show()
                return
            }
            launchPinLogin()
        }
    }

    override fun onPause() {
        super.onPause()
        paymentBottomSheet?.Ga()
    }

    override fun onResume() {
        super.onResume()

        // The permission check is skipped while the prompt is already on screen, so resuming does
        // not trigger it again.
        if (!dashboardAccountsViewModel.accountsUiState.isLocationPermissionVisible) {
            dashboardAccountsViewModel.checkLocationPermission()
        }

        // Insights are hidden again on every resume. Only `showInsights` turns them back on.
        dashboardAccountsViewModel.setShowInsights(false)
        dashboardAccountsViewModel.refreshAccounts()
        dashboardAccountsViewModel.loadData()
        dashboardAccountsViewModel.updateUserPermissions()

        // The dashboard data refresh and the auth code check run only for an authenticated user.
        // The other refreshes above run logged in or not.
        if (isAuthenticated()) {
            dashboardViewModel.refreshData()
            fetchAuthCodeIfRequired()
        }

        menuViewModel.refreshMenu()
        // `onActivityResumed` runs last, after the accounts and menu refreshes.
        dashboardViewModel.onActivityResumed(this)
    }

    private fun inject() =
        DaggerDashboardComponent.builder().coreComponent(coreComponent(this)).build().inject(this)

    private fun currentTab(): MboDashboardTab = dashboardViewModel.uiState.selectedTab

    private fun authCodePreferences(): SharedPreferences =
        applicationContext.getSharedPreferences("pref_auth_code_mac", Context.MODE_PRIVATE)

    private fun launchPinLogin() {
        val nextActionIntent = LoginWithPinBlurredActivity.createIntent(
            context = this,
            deepLinkIntent = null,
            firstLaunch = true,
            setupPinNav = true
        )
        activityStarter.startActivityWithTransition(
            context = this,
            nextActionIntent = nextActionIntent,
            enterAnim = R.anim.fade_in,
            exitAnim = R.anim.fade_out
        )
    }

    private fun openManageAccounts() {
        val browserIntent = mbankingAppNavigator.manageAccountsIntent()
        activityStarter.startActivity(this, browserIntent)
    }

    // Fetches the auth code once when a fetch has been flagged in preferences
    private fun fetchAuthCodeIfRequired() {
        // This flag is one-shot. The key is removed before the fetch, so the check in `onResume`
        // and the one in `LaunchedEffect` can't both fetch. A missing key reads as false. Without
        // an active session the flag is left in place for a later call.
        if (sessionManager.isSessionActive() && authCodePreferences().getBoolean("auth_code_fetch_key", false)) {
            authCodePreferences().removeKey("auth_code_fetch_key")
            dashboardViewModel.fetchAuthCode()
        }
    }

    @Composable
    private fun DashboardMainScreen() {
        // This is remembered here so that two places share one state. `DashboardUi` sets it true
        // on a task detail click, and the `DismissFileDetails` event below sets it false.
        val isFileDetailsVisible = remember { mutableStateOf(false) }

        val authCodeResult = dashboardViewModel.uiState.authCodeResult
        // A non-null auth code result replaces the whole dashboard with the loading animation. The
        // handler is keyed on `status`, so it runs again only when the status changes, not on
        // every recomposition.
        if (authCodeResult == null) {
            DashboardUi(isFileDetailsVisible)
            // The effect is keyed on `backFromRealTimeAccountDetail`, so returning from an account
            // detail screen re-checks the auth code flag.
            LaunchedEffect(dashboardAccountsViewModel.accountsUiState.backFromRealTimeAccountDetail) {
                fetchAuthCodeIfRequired()
            }
        } else {
            AuthCodeLoadingAnimation()
            // The activity is passed in so the view model can act on the result, including
            // navigation.
            LaunchedEffect(authCodeResult.status) {
                dashboardViewModel.handleAuthCodeResult(authCodeResult, this@MboDashboardActivity)
            }
        }

        val pendingAction = dashboardAccountsViewModel.pendingAction
        // This effect restarts whenever the pending action changes. The value, including null, is
        // handed to the view model as is.
        LaunchedEffect(pendingAction) {
            dashboardAccountsViewModel.handlePendingAction(pendingAction, this@MboDashboardActivity)
        }

        LaunchedEffect(dashboardAccountsViewModel.event) {
            val activity = this@MboDashboardActivity
            // The effect is keyed on the event object. Null content, whether there is no event or
            // no unhandled content, falls through to the no-op branch.
            when (val event = dashboardAccountsViewModel.event?.getContentIfNotHandled()) {
                null -> Unit
                DashboardAccountsViewModel.Event.ShowAlertDialog -> showAlertDialog()
                DashboardAccountsViewModel.Event.ShowPinLogin -> launchPinLogin()
                DashboardAccountsViewModel.Event.ShowBiometricPrompt -> errorDialog.show()
                is DashboardAccountsViewModel.Event.ShowError ->
                    showSnackbar(event.message, AppSnackbar.Type.ERROR)
                is DashboardAccountsViewModel.Event.NavigateToRegistration -> openRegistration()
                is DashboardAccountsViewModel.Event.ShowWhatsNew -> showWhatsNew()
                DashboardAccountsViewModel.Event.NavigateToLogin ->
                    activityStarter.startActivity(activity, mbankingAppNavigator.loginIntent())
                DashboardAccountsViewModel.Event.ShowHardLocked -> {
                    activityStarter.startActivity(activity, LoginHardLockedActivity.newIntent(activity))
                    // Lock and invalid-profile screens slide up over the dashboard. The transition
                    // is overridden right after each start.
                    overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
                }
                DashboardAccountsViewModel.Event.ShowSoftLocked -> {
                    activityStarter.startActivity(activity, LoginSoftLockedActivity.newIntent(activity))
                    overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
                }
                DashboardAccountsViewModel.Event.ShowInvalidProfile -> {
                    activityStarter.startActivity(activity, InvalidProfileActivity.newIntent(activity))
                    overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
                }
                DashboardAccountsViewModel.Event.ShowRaldeTix ->
                    activityStarter.startActivity(activity, RaldeTixActivity.newIntent(activity))
                DashboardAccountsViewModel.Event.NavigateToOnboarding ->
                    activityStarter.startActivity(activity, mbankingAppNavigator.onboardingIntent())
                is DashboardAccountsViewModel.Event.DismissFileDetails -> isFileDetailsVisible.value = false
            }
        }
    }

    @Composable
    private fun AuthCodeLoadingAnimation() {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.auth_code_loading))
        val progress by animateLottieCompositionAsState(
            composition,
            iterations = LottieConstants.IterateForever
        )
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier.size(120.dp),
                    contentScale = ContentScale.FillWidth
                )
                Text(
                    text = stringResource(R.string.auth_code_loading_message),
                    modifier = Modifier
                        .padding(top = DesignTheme.spacing.medium)
                        .padding(horizontal = DesignTheme.spacing.screenHorizontal)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = DesignTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = DesignTheme.typography.body.copy(fontSize = 22.sp)
                )
            }
        }
    }

    private fun accountsNavigationItem(
        onSelectPage: (MboDashboardNavigationItem) -> Boolean
    ): MboDashboardNavigationItem.DallaNoNavigationItem {
        val state = dashboardAccountsViewModel.accountsUiState
        return MboDashboardNavigationItem.DallaNoNavigationItem(
            uiState = AccountsScreenState(
                drawerContentState = state.drawerContentState,
                currentAllAccountsTabCount = state.currentAllAccountsTabCount,
                accountSummary = state.accountSummary,
                tabToShow = state.tabToShow,
                indexToShow = state.indexToShow,
                customerName = state.customerName,
                accountGroupTotal = state.accountGroupTotal,
                greetingImage = state.greetingImage,
                favouriteAccounts = state.favouriteAccounts,
                loadingFavouriteAccounts = state.loadingFavouriteAccounts,
                loadingAllAccounts = state.loadingAllAccounts,
                backFromRealTimeAccountDetail = state.backFromRealTimeAccountDetail,
                onManageAllClick = { openManageAllAccounts() },
                onSeeInsightsClick = { showInsights() },
                onShowAllFavouriteAccountClick = { showAllFavouriteAccounts() },
                onShowAllAccountClick = { showAllAccounts() },
                onAccountClick = { accountNode, isFavourite -> openAccount(accountNode, isFavourite) },
                onLoginLogoutButtonClick = { isLogin -> onLoginLogoutClick(isLogin) },
                onUpdateSelectedTabCallback = { tab -> onAccountsTabSelected(tab) },
                travelTileUiData = dashboardAccountsViewModel.accountsUiState.travelTileUiData
            ),
            onSelectPage = onSelectPage
        )
    }

    private fun openManageAllAccounts() {
        // With OAuth v3 the manage-accounts screen comes from a separate intent and is started
        // directly, not through `activityStarter`.
        if (macUserAccountEnvironment.isOAuthV3Enabled()) {
            startActivity(mbankingAppNavigator.oauthManageAccountsIntent())
        } else {
            openManageAccounts()
        }
    }
    private fun showInsights() = dashboardAccountsViewModel.setShowInsights(true)
    private fun showAllFavouriteAccounts() {
        startActivity(mboAppNavigator.accountsListIntent(true))
        analyticsTracker.trackEvent("View all favourites", AnalyticsScreen.ACCOUNTS_LANDING.screenName)
    }
    private fun showAllAccounts() {
        startActivity(mboAppNavigator.accountsListIntent(false))
        analyticsTracker.trackEvent("View all accounts", AnalyticsScreen.ACCOUNTS_LANDING.screenName)
    }
    private fun openAccount(accountNode: PriveTro, isFavouriteAccount: Boolean) {
        startActivity(mboAppNavigator.accountTransactionsIntent(accountNode))
        analyticsTracker.trackEventWithLabel(
            "View account transactions",
            AnalyticsScreen.ACCOUNTS_LANDING.screenName,
            label = if (isFavouriteAccount) "Favourites" else "All accounts"
        )
    }
    private fun onLoginLogoutClick(isLogin: Boolean) {
        // The view model is told first, then navigation follows. A logout is tracked under the
        // logged-out landing screen, while a login is tracked under the accounts landing screen.
        dashboardAccountsViewModel.onLoginLogoutClick(isLogin)
        if (isLogin) {
            launchPinLogin()
            analyticsTracker.trackEvent("Log in", AnalyticsScreen.ACCOUNTS_LANDING.screenName)
        } else {
            logout()
            analyticsTracker.trackEvent("Log out", AnalyticsScreen.LANDING_LOGGED_OUT.screenName)
        }
    }
    private fun onAccountsTabSelected(tab: Int) = dashboardAccountsViewModel.onTabSelected(tab)

    @Composable
    private fun DashboardUi(isFileDetailsVisible: MutableState<Boolean>) {
        val navController = rememberNavController()
        val isPaymentOptionsVisible = remember { mutableStateOf(false) }
        val fileDetailsViewModel = remember { mutableStateOf<FileDetailsViewModel?>(null) }

        // The selected tab is read from view model state during composition.
        val selectedTab = currentTab()
        val accountsItem = accountsNavigationItem { item -> onAccountsPageSelected(item) }
        val tasksItem = tasksNavigationItem(
            onClickDetailField = { fieldTag, taskDetails ->
                onTaskDetailFieldClick(fieldTag, taskDetails, fileDetailsViewModel, isFileDetailsVisible)
            },
            onSelectPage = { item -> onTasksPageSelected(item) }
        )
        val notificationsItem = notificationsNavigationItem(
            badge = dashboardViewModel.uiState.notificationBadge,
            onSelectPage = { item -> onNotificationsPageSelected(item) }
        )
        val menuItem = menuNavigationItem(onSelectPage = { item -> onMenuPageSelected(item) })

        // Each step can yield null: no wallpaper, no drawable, or no bitmap. Null here means no
        // gradient image is passed.
        val gradientImage = dashboardAccountsViewModel.wallpaper?.toAppWallpaper()
            ?.let { ContextCompat.getDrawable(this, it.imgLayerResource) }
            ?.toBitmap()
            ?.asImageBitmap()

        MboDashboardBottomNavigationScaffold(
            navController,
            selectedTab,
            accountsItem,
            tasksItem,
            notificationsItem,
            menuItem,
            gradientImage,
            {
                // When the task centre is disabled, the payment button does nothing and nothing is
                // tracked.
                if (featureFlagManager.isTaskCentreEnabled()) {
                    isPaymentOptionsVisible.value = true
                    InteractionTracker.track(TrackingEvent.m_payment_options)
                }
            },
            dashboardAccountsViewModel.accountsUiState.transactionId ?: "",
            dashboardAccountsViewModel.accountsUiState.transactionHeader,
            featureFlagManager.isTaskCentreEnabled(),
            { NotificationsUi() },
            { dashboardAccountsViewModel.onProfileClick() }
        )

        // This effect re-runs only when the flag changes value. Each change to true builds a new
        // sheet, and a change to false does nothing. The flag must therefore go back to false (on
        // dismiss or a transfer tap) before another tap on the payment button can show a sheet.
        LaunchedEffect(isPaymentOptionsVisible.value) {
            if (isPaymentOptionsVisible.value) {
                val activity = this@MboDashboardActivity
                analyticsTracker.trackPageView(AnalyticsScreen.PAYMENT_OPTIONS.screenName)
                paymentBottomSheet = createPaymentBottomSheet(
                    onExternalTransfer = {
                        analyticsTracker.trackEvent(
                            "pay_menu_tap_open_external_transfer",
                            AnalyticsScreen.PAYMENT_OPTIONS.screenName
                        )
                        paymentBottomSheet?.Ga()
                        isPaymentOptionsVisible.value = false
                        activityStarter.launch(
                            activity,
                            mboAppNavigator.transferIntent(isExternalTransfer = true),
                            taskUpdateLauncher
                        )
                    },
                    onInternalTransfer = {
                        analyticsTracker.trackEvent(
                            "pay_menu_tap_open_internal_transfer",
                            AnalyticsScreen.PAYMENT_OPTIONS.screenName
                        )
                        paymentBottomSheet?.Ga()
                        isPaymentOptionsVisible.value = false
                        activityStarter.launch(
                            activity,
                            mboAppNavigator.transferIntent(isExternalTransfer = false),
                            taskUpdateLauncher
                        )
                    },
                    onDismiss = {
                        isPaymentOptionsVisible.value = false
                        paymentBottomSheet = null
                    }
                )
                paymentBottomSheet?.jd(supportFragmentManager, "PaymentBottomSheetV2")
            }
        }

        // Both conditions must hold. Dismissing clears both the visibility flag and the view
        // model, so the next click starts with a fresh one.
        if (isFileDetailsVisible.value && fileDetailsViewModel.value != null) {
            val viewModel = fileDetailsViewModel.value!!
            FileDetailsDialog(
                viewModel.uiState.value,
                {
                    isFileDetailsVisible.value = false
                    fileDetailsViewModel.value = null
                },
                { fileDetailsViewModel.value?.onPrimaryActionClick() },
                { fileDetailsViewModel.value?.onSecondaryActionClick() }
            )
        }

        LocationPermissionUi()
    }

    @Composable
    private fun LocationPermissionUi() {
        AnimatedVisibility(
            visible = dashboardAccountsViewModel.accountsUiState.isLocationPermissionVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // An existing fragment is looked up by tag and its id is reused as the container.
            // Showing the prompt again therefore reattaches the same instance instead of adding a
            // second one.
            val fragment = supportFragmentManager.findFragmentByTag("fragment_location_permission")
            ComposeFragmentContainer(
                supportFragmentManager,
                Modifier.fillMaxSize(),
                fragment?.id,
                { containerId ->
                    val locationFragment = fragment ?: LocationPermissionFragment.newInstance(false)
                    t(containerId, locationFragment, "fragment_location_permission")
                    locationFragment
                },
                { dashboardAccountsViewModel.refreshLocationPermission() }
            )
        }
    }

    @Composable
    private fun NotificationsUi() {
        // Unlike the location container, this one never looks up an existing fragment. A new
        // `NotificationsFragment` is created each time the factory runs.
        ComposeFragmentContainer(
            supportFragmentManager,
            Modifier.fillMaxSize(),
            null,
            { containerId ->
                val notificationsFragment = NotificationsFragment()
                t(containerId, notificationsFragment, "fragment_alert")
                notificationsFragment
            },
            null
        )
    }

    private fun createPaymentBottomSheet(
        onExternalTransfer: () -> Unit,
        onInternalTransfer: () -> Unit,
        onDismiss: () -> Unit
    ): PaymentBottomSheet =
        PaymentBottomSheet.newInstance(
            true,
            true,
            false,
            false,
            false,
            false,
            null,
            onExternalTransfer,
            onInternalTransfer,
            {},
            {},
            {},
            onDismiss,
            {},
            true
        )

    /**
     * The logged-in and logged-out landing pages are tracked as different screens. This method
     * always returns true.
     */
    private fun onAccountsPageSelected(it: MboDashboardNavigationItem): Boolean {
        dashboardViewModel.selectTab(MboDashboardTab.ACCOUNTS)
        if (isAuthenticated()) {
            analyticsTracker.trackScreenView(AnalyticsScreen.ACCOUNTS_LANDING.screenName)
        } else {
            analyticsTracker.trackScreenView(AnalyticsScreen.LANDING_LOGGED_OUT.screenName)
        }
        InteractionTracker.track(TrackingEvent.m_accounts_landing)
        return true
    }

    private fun onTaskDetailFieldClick(
        detailFieldTag: String?,
        taskDetails: MboTaskDetailsIntentDto,
        fileDetailsViewModel: MutableState<FileDetailsViewModel?>,
        isFileDetailsVisible: MutableState<Boolean>
    ) {
        // Unknown and null tags only log. The dialog is still shown, with nothing loaded.
        // Withdrawals and file payment details both use the payment file loader.
        val viewModel = fileDetailsViewModelProvider.get()
        when (detailFieldTag) {
            "TAG_WITHDRAWALS" -> viewModel.loadPaymentFileDetails(taskDetails)
            "TAG_BENEFICIARIES" -> viewModel.loadBeneficiaryDetails(taskDetails)
            "TAG_DISTRIBUTIONS" -> viewModel.loadDistributionDetails(taskDetails)
            "TAG_GROUP_PAYMENT" -> viewModel.loadGroupPaymentDetails(taskDetails)
            "TAG_FILE_PAYMENT_DETAILS" -> viewModel.loadPaymentFileDetails(taskDetails)
            else -> Xx.a_2.a.d("Cannot find handler for field tag:$detailFieldTag")
        }
        fileDetailsViewModel.value = viewModel
        isFileDetailsVisible.value = true
    }

    private fun onTasksPageSelected(it: MboDashboardNavigationItem): Boolean {
        Xx.a_2.a.a("Tasks page selected")
        dashboardViewModel.selectTab(MboDashboardTab.TASKS)
        taskCentreViewModel.setTasksPageVisible(true)
        // The tab switch happens even without an active session. PIN login is then launched on top
        // of the tasks tab.
        if (!sessionManager.isSessionActive()) {
            launchPinLogin()
        }

        // The current layout preference is sent as a screen-view attribute.
        val isListView = taskCentreViewModel.uiState.layoutPreference.isListView
        val listOrCardView = if (isListView) "List view" else "Card view"

        analyticsTracker.trackScreenViewWithAttributes(
            AnalyticsScreen.TASK_CENTRE.screenName,
            mapOf(
                "channel" to "Business Banking",
                "additional_information" to listOrCardView
            )
        )
        InteractionTracker.track(TrackingEvent.mbo_m_task_centre)
        return true
    }

    private fun onNotificationsPageSelected(it: MboDashboardNavigationItem): Boolean {
        dashboardViewModel.selectTab(MboDashboardTab.NOTIFICATIONS)
        analyticsTracker.trackScreenView(AnalyticsScreen.NOTIFICATIONS.screenName)
        // As with tasks, the notifications tab is selected first and PIN login follows when there
        // is no session.
        if (!sessionManager.isSessionActive()) {
            launchPinLogin()
        }
        return true
    }

    private fun onMenuPageSelected(it: MboDashboardNavigationItem): Boolean {
        dashboardViewModel.selectTab(MboDashboardTab.MENU)
        analyticsTracker.trackScreenView(AnalyticsScreen.APP_MENU.screenName)
        return true
    }

    private fun notificationsNavigationItem(
        badge: String?,
        onSelectPage: (MboDashboardNavigationItem) -> Boolean
    ): MboDashboardNavigationItem.MboNotificationsNavigationItem {
        return MboDashboardNavigationItem.MboNotificationsNavigationItem(
            totalTasksOverdueNotificationCount = badge,
            onSelectPage = onSelectPage
        )
    }

    private fun menuNavigationItem(
        onSelectPage: (MboDashboardNavigationItem) -> Boolean
    ): MboDashboardNavigationItem.MboMenuNavigationItem {
        // The arguments are positional. One slot is a no-op, and the rest open links, dial the
        // support number or delegate to the menu view model.
        val menuState = MenuScreenState(
            menuViewModel.menuData,
            { startActivity(mbankingAppNavigator.manageAccountsIntent()) },
            { menuType: MboMenuType -> onMenuItemSelected(menuType) },
            { openUrl(this, getString(R.string.menu_terms_url)) },
            { openAppSetUp() },
            { openUrl(this, supportRepository.supportUrl) },
            {},
            { openSecurityLink() },
            { dialNumber(this, supportRepository.supportPhoneNumber) },
            { openUrl(this, getString(R.string.menu_privacy_url)) },
            { menuViewModel.onMenuRetry() }
        )
        return MboDashboardNavigationItem.MboMenuNavigationItem(menuState, onSelectPage)
    }

    private fun tasksNavigationItem(
        onClickDetailField: (String?, MboTaskDetailsIntentDto) -> Unit,
        onSelectPage: (MboDashboardNavigationItem) -> Boolean
    ): MboDashboardNavigationItem.MboTasksNavigationItem? {
        // When the task centre flag is off, no tasks item is built and null is returned. The same
        // flag is also passed to the scaffold below.
        if (featureFlagManager.isTaskCentreEnabled()) {
            val uiState = taskCentreViewModel.uiState

            return MboDashboardNavigationItem.MboTasksNavigationItem(
                TasksScreenState(
                    viewUiState = uiState,
                    onToggleTaskList = { taskListType ->
                        taskCentreViewModel.onTaskListTypeSelected(taskListType)
                    },
                    onSelectTask = { taskItem, taskListType ->
                        val intent = mboAppNavigator.taskDetailsIntent(taskItem.taskObj, taskListType.apiValue)
                        intent.putExtra("redirectDashboardOnSessionExpire", true)
                        activityStarter.launch(this, intent, taskUpdateLauncher)
                    },
                    onRefreshTaskCallback = {
                        taskCentreViewModel.onTaskListRefresh()
                    },
                    onClickTaskPaymentDetailField = { detailFieldTag, taskIntentDetailsDto ->
                        onClickDetailField(detailFieldTag, taskIntentDetailsDto)
                    },
                    onSnackBarDismissed = {
                        taskCentreViewModel.refreshTasks()
                    },
                    onSortTaskItem = {
                        taskCentreViewModel.onSortClicked()
                    },
                    onLayoutPreferenceChanged = { layoutPreference ->
                        val layoutAccessibility = if (layoutPreference.isListView) "List view" else "Card view"
                        analyticsTracker.trackEvent(layoutAccessibility, AnalyticsScreen.TASK_CENTRE.screenName)
                        InteractionTracker.track(TrackingEvent.mbo_m_task_centre)
                        taskCentreViewModel.onLayoutPreferenceChanged(layoutPreference)
                    },
                    taskPeriodSelectionChanged = {},
                    onFilterClicked = { taskCentreViewModel.onFilterClicked() },
                    goToSettingsScreen = { taskCentreViewModel.goToSettings() },
                ),
                null,
                onSelectPage
            )
        }
        return null
    }

    private fun onMenuItemSelected(mboMenuType: MboMenuType) {
        when (mboMenuType) {
            MboMenuType.HELP_AND_SUPPORT -> menuViewModel.onHelpAndSupportSelected()
            MboMenuType.FEEDBACK -> openFeedback()
            MboMenuType.WHATS_NEW -> showWhatsNewDelayed()
            // The menu view model is notified before `logout()` runs.
            MboMenuType.LOG_OUT -> {
                menuViewModel.onLogOutSelected()
                logout()
            }
        }
    }

    private fun openAppSetUp() {
        activityStarter.startActivity(context = this, nextActionIntent = AppSetUpActivity.newIntent(this))
    }

    private fun showAlertDialog() {
        // `app_name` is substituted into the logged-out message.
        val message = getResourceString(R.string.logged_out_dialog_message, getResourceString(R.string.app_name))
        val builder = createAlertDialogBuilder(this)
        builder.i(message)
        builder.o(R.string.ok) { dialog, _ ->
            dialog.dismiss()
            dashboardAccountsViewModel.onAlertDialogDismissed()
            // The session is finished only after the user confirms the dialog. Confirming also
            // notifies the view model.
            finishSession()
        }
        builder.d(false)
        builder.a().show()
    }

    private fun openRegistration() {
        startActivity(mbankingAppNavigator.registrationIntent())
    }

    private fun openSecurityLink() {
        openUrl(this, getString(R.string.menu_security_url))
    }

    private fun openFeedback() {
        activityStarter.startActivity(this, mbankingAppNavigator.feedbackIntent())
    }

    private fun showWhatsNewDelayed() {
        // What's New from the menu starts 250 ms after selection, on the main looper. This path
        // passes false, while the view-model event path passes true.
        mainHandler.postDelayed({
            activityStarter.startActivity(this, mbankingAppNavigator.whatsNewIntent(false))
        }, 250L)
    }

    private fun showWhatsNew() {
        val intent = mbankingAppNavigator.whatsNewIntent(true)
        activityStarter.startActivity(this, intent)
    }
}
