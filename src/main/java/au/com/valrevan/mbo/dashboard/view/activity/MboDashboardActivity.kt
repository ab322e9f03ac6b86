/*
 * Hosts a Compose dashboard with accounts, tasks, notifications and menu tabs. It builds each
 * tab's navigation item from view model state and wires that item's callbacks to activity methods
 * that start screens, record analytics and ask for PIN login. The selected tab lives in
 * DashboardViewModel, and currentTab() reads it when deciding about login prompts, task refreshes
 * and logout. Dialog events, UI events and the auth code result from the view models are handled
 * in keyed LaunchedEffect blocks. Task review and payment screens start through one result
 * launcher, so a successful result can refresh the task list.
 */
package au.com.valrevan.mbo.dashboard.view.activity

import analytics2.trackEvent
import analytics2.trackScreen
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.compose.rememberNavController
import app.analytics4.ScreenName
import app.core.FeatureFlags
import app.dashboard.DashboardViewModel
import app.dashboard.MboDashboardAccountsViewModel
import app.dashboard.MboDashboardAccountsViewModel.DashboardEvent
import app.dashboard.MboDashboardMenuViewModel
import app.dashboard.bottomnav.DrawerMenuItem
import app.dashboard.feature.FeatureFlag
import app.util3.getAppComponent
import app.filedetails.TaskListType
import app.intents.ActivityIntentFactory
import app.intents2.IntentNavigator
import app.loyalty.reward.PaymentBottomSheet
import app.mbo.di.DaggerDashboardComponent
import app.phone.PhoneInfoProvider
import app.ui.state.DallaNoUiState
import app.ui.state.MboMenuUiState
import app.ui.state.MboTaskCentreUiStateWrapper
import app.ui.state.NavItem
import app.ui.theme.AppTheme
import app.ui.util.ComposeFragmentContainer
import app.util3.ViewModelFactory
import app.util3.openAuthLink
import app.wallpaper3.toAppWallpaper
import alerts.notification.view.AlertsFragment
import au.com.valrevan.appsetup.view.activity.AppSetUpActivity
import au.com.valrevan.authentication.view.activity.InvalidProfileActivity
import au.com.valrevan.authentication.view.activity.LoginHardLockedActivity
import au.com.valrevan.authentication.view.activity.LoginSoftLockedActivity
import au.com.valrevan.authentication.view.activity.LoginWithPinBlurredActivity
import au.com.valrevan.authentication.view.activity.RaldeTixActivity
import au.com.valrevan.mbo.dashboard.ui.screen.MboDashboardNavigationItem
import au.com.valrevan.mbo.dashboard.ui.screen.MboDashboardScreen
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.service.LocationPermissionFeaturesWorker
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import intents.dialPhone
import intents.openUrl
import mbo.tasks.viewmodel.MboTaskCentreViewModel
import mbo.tasks.viewmodel.MboTaskFileDetailsViewModel
import onboarding.location.LocationPermissionFragment
import resources.R
import javax.inject.Inject
import javax.inject.Provider

/**
 * This is the business dashboard with accounts, tasks, notifications and menu tabs. It also
 * receives location permission outcomes.
 */
class MboDashboardActivity : BaseActivity() {

    companion object

    @Inject
    lateinit var taskCentreViewModelFactory: MboTaskCentreViewModel.Factory

    @Inject
    lateinit var fileDetailsViewModelProvider: Provider<MboTaskFileDetailsViewModel>

    private var paymentBottomSheet: PaymentBottomSheet? = null

    @Inject
    lateinit var mboAppNavigator: ActivityIntentFactory

    @Inject
    lateinit var mbankingAppNavigator: IntentNavigator

    @Inject
    lateinit var dashboardViewModelFactory: ViewModelFactory<DashboardViewModel>

    @Inject
    lateinit var dashboardAccountsViewModelFactory: ViewModelFactory<MboDashboardAccountsViewModel>

    @Inject
    lateinit var menuViewModelFactory: ViewModelFactory<MboDashboardMenuViewModel>

    @Inject
    lateinit var supportRepository: PhoneInfoProvider

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var macUserAccountEnvironment: MBankingMacUserAccountEnvironment

    /**
     * The viewModels delegates are lazy and read their factory only on first access, which here is
     * after inject() has filled the factory fields.
     */
    private val dashboardViewModel: DashboardViewModel by viewModels { dashboardViewModelFactory }

    private val dashboardAccountsViewModel: MboDashboardAccountsViewModel by viewModels { dashboardAccountsViewModelFactory }

    /**
     * The task centre view model is made by its assisted factory, with the saved state handle of
     * this activity (see [DashboardViewModelFactory]).
     */
    private val taskCentreViewModel: MboTaskCentreViewModel by viewModels { DashboardViewModelFactory(this) }

    private val menuViewModel: MboDashboardMenuViewModel by viewModels { menuViewModelFactory }

    /**
     * The extra is read once, on first access. When the launching intent lacks the extra, the
     * default true applies, so only an explicit false stops the automatic PIN login in onCreate.
     */
    private val showBiometricLogin: Boolean by lazy {
        intent.getBooleanExtra("show_biometric_login", true)
    }

    // Refreshes the task list when a launched task screen reports a change
    private val taskUpdateLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && currentTab() == NavItem.TASKS) {
                Xx.a_2.a.a("Refreshing task list when task status is updated or a new task created")
                // A RESULT_OK refreshes the list only if TASKS is the selected tab when the result
                // arrives; cancelled results, or any result while another tab is showing, leave
                // the list as it is. The launcher is registered as a property initializer, so
                // registration happens during construction, before the activity starts, which is
                // when registerForActivityResult must be called.
                taskCentreViewModel.onRefresh()
            }
        }

    /**
     * These accessors return the same instances the dashboard composables read, so callers outside
     * this class see and change the same state.
     */
    fun getAccountsViewModel(): MboDashboardAccountsViewModel = dashboardAccountsViewModel

    fun getDashboardViewModelOf(): DashboardViewModel = dashboardViewModel

    /**
     * Passes this activity to the worker's scheduleWork. onLocationPermissionGranted also goes
     * through this method.
     */
    fun scheduleLocationWorker() = LocationPermissionFeaturesWorker.scheduleWork(this)

    /**
     * Brings the dashboard in line with a finished logout: the accounts view model is told the
     * user is logged out and the menu is rebuilt. Because only the accounts and menu tabs stay
     * open without a session, PIN login is launched for any other selected tab. For example, with
     * TASKS selected it launches login; with MENU selected it does not.
     */
    private fun onLoggedOut() {
        dashboardAccountsViewModel.onLoginStatusChanged(false)
        menuViewModel.refreshMenu()

        if (currentTab() != NavItem.ACCOUNTS && currentTab() != NavItem.MENU) {
            launchPinLogin()
        }
    }

    /**
     * The worker is scheduled first, and then the grant is reported to the accounts view model.
     */
    fun onLocationPermissionGranted() {
        scheduleLocationWorker()
        dashboardAccountsViewModel.onLocationPermissionGranted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // inject() runs before super.onCreate, so anything created during super.onCreate, such as
        // restored fragments, finds the injected fields already set.
        inject()
        super.onCreate(savedInstanceState)

        // The login check below reads view model state, not composed UI, so its result does not
        // depend on the content having been drawn yet.
        setContent {
            AppTheme {
                DashboardMainScreen()
            }
        }

        // Logged out on the accounts tab, and unless the launching intent passed false for
        // "show_biometric_login", PIN login is launched.
        if (!dashboardAccountsViewModel.isUserLoggedIn() && currentTab() == NavItem.ACCOUNTS && showBiometricLogin) {
            launchPinLogin()
        }
    }

    override fun onPause() {
        super.onPause()
        // An open payment sheet is dismissed on every pause. With no sheet the field is null and
        // this does nothing. The field is cleared only through the sheet's onDismiss callback.
        paymentBottomSheet?.dismiss()
    }

    override fun onResume() {
        super.onResume()

        // These three calls run on every resume, whether or not a session is active.
        dashboardAccountsViewModel.checkAcknowledgementsAndWhatsNew()
        dashboardAccountsViewModel.loadWallpaper()
        dashboardAccountsViewModel.updateQuickViewWidgetToken()

        // The alert count and the auth code fetch run only with an active session.
        // fetchAuthCodeIfRequired checks the session again itself, so its precondition holds
        // wherever it is called from.
        if (isSessionActive()) {
            dashboardViewModel.updateAlertCount()
            fetchAuthCodeIfRequired()
        }

        // The menu refresh runs on every resume after the session branch, so login or logout that
        // happened on another screen is reflected in the menu.
        menuViewModel.refreshMenu()
    }

    private fun inject() =
        DaggerDashboardComponent.builder().appComponent(getAppComponent(this)).build().inject(this)

    /**
     * The selected tab is kept in DashboardViewModel, not in Compose state, so non-composable code
     * such as onCreate, result callbacks and logout handling can read it.
     */
    private fun currentTab(): NavItem = dashboardViewModel.getState().selectedTabItemId

    /**
     * The file is opened in private mode through the application context on each call. Android
     * caches SharedPreferences per name, so repeated calls return the same instance.
     */
    private fun authCodePreferences(): SharedPreferences =
        applicationContext.getSharedPreferences("pref_auth_code_mac", Context.MODE_PRIVATE)

    /**
     * Starts the blurred PIN login screen with a fade in and fade out. It is reached from
     * onCreate, tab selection, the login button and onLoggedOut.
     */
    private fun launchPinLogin() {
        val nextActionIntent = LoginWithPinBlurredActivity.createIntent(context = this)
        activityLauncher.startActivityAnimated(this, nextActionIntent, R.anim.fade_in, R.anim.fade_out)
    }

    // Fetches the auth code once when a fetch has been flagged in preferences
    private fun fetchAuthCodeIfRequired() {
        // The flag defaults to false when it is absent. For example, when the flag is true, the
        // first resume with a session removes it and fetches; the next resume reads the default
        // false and skips.
        if (isSessionActive() && authCodePreferences().getBoolean("auth_code_fetch_key", false)) {
            // The key is removed before the fetch. apply() updates the in-memory map at once, so a
            // quick second resume already sees it gone and does not fetch again.
            authCodePreferences().edit().remove("auth_code_fetch_key").apply()
            dashboardViewModel.fetchAuthCode()
        }
    }

    @Composable
    private fun DashboardMainScreen() {
        // This is remembered here so that two places share one state: a task detail field click
        // sets it true.
        val isFileDetailsVisible = remember { mutableStateOf(false) }

        // This value is read during composition, so a new result recomposes this function. A null
        // result skips the effect entirely.
        val authCodeResult = dashboardViewModel.getState().authCodeLoadingStatus
        DashboardUi()
        if (authCodeResult != null) {
            // The handler is keyed on the result, so it runs again only when it changes.
            LaunchedEffect(authCodeResult) {
                dashboardResultCoroutine(authCodeResult, this@MboDashboardActivity)
            }
        }

        val dialogEvent = dashboardAccountsViewModel.dialogEvent
        // The block is keyed on the wrapper object, so a new wrapper restarts it. A null content,
        // whether there is no wrapper or the wrapper yields nothing, does nothing.
        LaunchedEffect(dialogEvent) {
            val activity = this@MboDashboardActivity
            when (val event = dialogEvent?.getContentIfNotHandled()) {
                null -> Unit
                // Three error kinds share one generic message from resources. Only ShowToastError
                // shows text carried by the event.
                DashboardEvent.ShowGenericError, DashboardEvent.UnauthorisedAction, DashboardEvent.SigningOrKeyError ->
                    showToast(getString(R.string.app_error), ToastHelper.ToastType.ERROR)
                is DashboardEvent.ShowToastError -> showToast(event.error, ToastHelper.ToastType.ERROR)
                DashboardEvent.ShowWhatsNew -> showWhatsNew()
                // The lock and invalid profile screens slide up with no animation for the
                // dashboard. DeviceNotVerified and the acknowledgement screen start without
                // overriding the transition.
                DashboardEvent.HardLocked, DashboardEvent.AccountLocked, DashboardEvent.WrongPinLocked -> {
                    activityLauncher.startActivity(activity, LoginHardLockedActivity.createIntent(activity))
                    overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
                }
                DashboardEvent.SoftLocked -> {
                    activityLauncher.startActivity(activity, LoginSoftLockedActivity.createIntent(activity))
                    overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
                }
                DashboardEvent.InvalidProfile -> {
                    activityLauncher.startActivity(activity, InvalidProfileActivity.createIntent(activity))
                    overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
                }
                DashboardEvent.DeviceNotVerified -> activityLauncher.startActivity(activity, RaldeTixActivity.createIntent(activity))
                DashboardEvent.ShowMeltaTecAcknowledgement ->
                    activityLauncher.startActivity(activity, mbankingAppNavigator.openMeltaTecAcknowledgement())
                else -> Unit
            }
        }

        val uiEvent = dashboardAccountsViewModel.uiEvent
        // The uiEvent value is passed to dashboardEventCoroutine, and the block restarts whenever
        // that value changes.
        LaunchedEffect(uiEvent) {
            dashboardEventCoroutine(this@MboDashboardActivity, uiEvent)
        }
    }

    /**
     * Copies a snapshot of the accounts view model state into DallaNoUiState and routes each
     * callback to the view model or to an activity method. It is called on every recomposition of
     * DashboardUi, so the item always reflects the latest state.
     */
    private fun accountsNavigationItem(
        onSelectPage: (MboDashboardNavigationItem) -> Boolean
    ): MboDashboardNavigationItem.DallaNoNavigationItem {
        val state = dashboardAccountsViewModel.viewModelState
        return MboDashboardNavigationItem.DallaNoNavigationItem(
            uiState = DallaNoUiState(
                favouriteAccounts = state.favouriteAccounts,
                allAccounts = state.allAccounts,
                error = state.error,
                warning = state.warning,
                announcement = state.announcement,
                hasMoreFavouriteAccounts = state.hasMoreFavoriteAccounts,
                hasMoreAllAccounts = state.hasMoreAllAccounts,
                profileBitmap = state.profileImage,
                profileIcon = state.profileIcon,
                welcomeMessage = state.welcomeMessage,
                isRefreshing = state.isRefreshing,
                isLoggedIn = state.isLoggedIn,
                onClickProfileImage = { dashboardAccountsViewModel.openAppComponent() },
                onRefresh = { dashboardAccountsViewModel.loadDashboardAccounts(isRefreshEvent = true) },
                onClickViewAllFavouriteAccounts = { showAllFavouriteAccounts() },
                onClickViewAllAccounts = { showAllAccounts() },
                onClickAccountItem = { accountNode, isFavourite -> openAccount(accountNode, isFavourite) },
                onLoginStateToggled = { isLogin -> onLoginLogoutClick(isLogin) },
                travelTileUiData = state.travelTileUiData,
                onTravelQuickActionClicked = { id -> dashboardAccountsViewModel.onActionSelected(id) },
            ),
            onSelectItem = onSelectPage
        )
    }

    /**
     * buildAllAccountsIntent gets true here and false in showAllAccounts. In both, the screen
     * starts before the analytics event is recorded.
     */
    private fun showAllFavouriteAccounts() {
        startActivity(mboAppNavigator.buildAllAccountsIntent(true))
        analytics.trackEvent("View all favourites", ScreenName.ACCOUNTS_LANDING.label)
    }
    private fun showAllAccounts() {
        startActivity(mboAppNavigator.buildAllAccountsIntent(false))
        analytics.trackEvent("View all accounts", ScreenName.ACCOUNTS_LANDING.label)
    }
    /**
     * The event label follows the flag. For example, isFavouriteAccount = false records "View
     * account transactions: All accounts", and both labels use the accounts landing screen.
     */
    private fun openAccount(accountNode: PriveTro, isFavouriteAccount: Boolean) {
        startActivity(mboAppNavigator.buildTransactionListIntent(accountNode))
        analytics.trackEvent(
            if (isFavouriteAccount) "View account transactions: Favourites" else "View account transactions: All accounts",
            ScreenName.ACCOUNTS_LANDING.label
        )
    }
    private fun onLoginLogoutClick(isLogin: Boolean) {
        // A logout is tracked under the logged-out landing screen, while a login is tracked under
        // the accounts landing screen.
        if (isLogin) {
            launchPinLogin()
            analytics.trackEvent("Log in", ScreenName.ACCOUNTS_LANDING.label)
        } else {
            // The view model sign-out request comes first, then logout(true), then onLoggedOut,
            // which updates local state and may start PIN login.
            dashboardAccountsViewModel.onSignOutRequested()
            logout(true)
            onLoggedOut()
            analytics.trackEvent("Log out", ScreenName.LANDING_LOGGED_OUT.label)
        }
    }

    @Composable
    private fun DashboardUi() {
        // The nav controller is remembered, so recompositions reuse one instance.
        val navController = rememberNavController()
        // This state is local to DashboardUi. The pay button sets it true, and the sheet callbacks
        // set it back to false.
        val isPaymentOptionsVisible = remember { mutableStateOf(false) }

        // Each recomposition rebuilds all four items from current view model state. tasksItem is
        // null when the task centre flag is off.
        val selectedTab = currentTab()
        val accountsItem = accountsNavigationItem { item -> onAccountsPageSelected(item) }
        val tasksItem = tasksNavigationItem(onSelectPage = { item -> onTasksPageSelected(item) })
        val notificationsItem = notificationsNavigationItem(
            badge = dashboardViewModel.getState().alertBadge,
            onSelectPage = { item -> onNotificationsPageSelected(item) }
        )
        val menuItem = menuNavigationItem(onSelectPage = { item -> onMenuPageSelected(item) })

        // Any null step, such as no wallpaper or a missing drawable, makes the whole chain null.
        // The result is passed as menuUiState.
        val gradientImage = dashboardAccountsViewModel.wallpaper?.toAppWallpaper()
            ?.let { ContextCompat.getDrawable(this, it.imgLayerResource) }
            ?.toBitmap()
            ?.asImageBitmap()

        val state = dashboardAccountsViewModel.viewModelState
        MboDashboardScreen(
            navController = navController,
            selectedItemId = selectedTab,
            accountsItem = accountsItem,
            tasksItem = tasksItem,
            notificationsItem = notificationsItem,
            menuItem = menuItem,
            menuUiState = gradientImage,
            onClickPay = {
                // When the task centre is disabled, the payment button does nothing.
                if (isTaskCentreEnabled()) {
                    // This sets the flag only when the task centre flag is on. Setting true while
                    // it is already true changes nothing, so the effect below does not run again.
                    isPaymentOptionsVisible.value = true
                }
            },
            timeZone = state.timeZone ?: "",
            showOutOfHoursSheet = state.showOutOfHoursBottomSheet,
            userVerified = state.isLoggedIn,
            notificationsUi = { NotificationsUi() },
            onBottomSheetDismissed = { dashboardAccountsViewModel.hideOutOfHoursBottomSheet() },
        )

        // The effect restarts only when the flag changes. So the flag must go back to false before
        // a later tap can show a new sheet. A false value does nothing here.
        LaunchedEffect(isPaymentOptionsVisible.value) {
            if (isPaymentOptionsVisible.value) {
                val activity = this@MboDashboardActivity
                analytics.trackScreen(ScreenName.PAYMENT_OPTIONS.label)
                // Both transfer actions follow the same order: track, dismiss the sheet, reset the
                // flag, then launch payments through taskUpdateLauncher. isExternalPayment is the
                // only difference. Because of the launcher, a RESULT_OK from payments refreshes
                // the task list while the tasks tab is selected.
                paymentBottomSheet = createPaymentBottomSheet(
                    onExternalTransfer = {
                        analytics.trackEvent("pay_menu_tap_open_external_transfer", ScreenName.PAYMENT_OPTIONS.label)
                        paymentBottomSheet?.dismiss()
                        isPaymentOptionsVisible.value = false
                        activityLauncher.launch(activity, mboAppNavigator.buildPaymentsIntent(isExternalPayment = true), taskUpdateLauncher)
                    },
                    onInternalTransfer = {
                        analytics.trackEvent("pay_menu_tap_open_internal_transfer", ScreenName.PAYMENT_OPTIONS.label)
                        paymentBottomSheet?.dismiss()
                        isPaymentOptionsVisible.value = false
                        activityLauncher.launch(activity, mboAppNavigator.buildPaymentsIntent(isExternalPayment = false), taskUpdateLauncher)
                    },
                    onDismiss = {
                        isPaymentOptionsVisible.value = false
                        paymentBottomSheet = null
                    }
                )
                // The sheet is shown with the tag "PaymentBottomSheetV2" on the activity's
                // fragment manager. The field keeps the reference so onPause and the actions can
                // dismiss it.
                paymentBottomSheet?.show(supportFragmentManager, "PaymentBottomSheetV2")
            }
        }

        LocationPermissionUi()
    }

    @Composable
    private fun LocationPermissionUi() {
        // The container is in the composition only while the state flag is true, and it fades in
        // and out with that flag.
        AnimatedVisibility(
            visible = dashboardAccountsViewModel.viewModelState.showLocationPermissionScreen,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Looking the fragment up by tag lets the factory reuse a fragment already in the
            // manager, such as one restored after recreation, instead of adding a second one. The
            // found fragment's id is passed to the container.
            val fragment = supportFragmentManager.findFragmentByTag("fragment_location_permission")
            ComposeFragmentContainer(
                supportFragmentManager,
                Modifier.fillMaxSize(),
                fragment?.id,
                { transaction, containerId ->
                    val locationFragment = fragment ?: LocationPermissionFragment.newInstance(false)
                    // The fragment is added with the same tag that is looked up above, which is
                    // what lets later passes find it.
                    transaction.replace(containerId, locationFragment, "fragment_location_permission")
                    locationFragment
                },
                null
            )
        }
    }

    @Composable
    private fun NotificationsUi() {
        // Unlike the location container, this one never looks up an existing fragment. A new
        // fragment is created each time the factory runs.
        ComposeFragmentContainer(
            supportFragmentManager,
            Modifier.fillMaxSize(),
            null,
            { transaction, containerId ->
                val notificationsFragment = AlertsFragment()
                // The factory always builds a new AlertsFragment and puts it in the container
                // under the tag "fragment_alert".
                transaction.replace(containerId, notificationsFragment, "fragment_alert")
                notificationsFragment
            },
            null
        )
    }

    /**
     * Only the external transfer, internal transfer and dismiss actions are wired. The other
     * lambda slots get empty actions, and the boolean and null arguments are passed as fixed
     * values.
     */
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
     * The flag is read on every call, so the pay button and the tasks item follow its current
     * value.
     */
    private fun isTaskCentreEnabled(): Boolean = featureFlagManager.isFeatureEnabled(FeatureFlag.MBO_TASKCENTRE_PLUS.flagName)

    /**
     * The parameter is unused, and the method always returns true. The accounts tab needs no
     * session, so it only picks the analytics screen name: accounts landing with a session,
     * logged-out landing without one.
     */
    private fun onAccountsPageSelected(it: MboDashboardNavigationItem): Boolean {
        dashboardViewModel.selectTab(NavItem.ACCOUNTS)
        if (isSessionActive()) {
            analytics.trackScreen(ScreenName.ACCOUNTS_LANDING.label)
        } else {
            analytics.trackScreen(ScreenName.LANDING_LOGGED_OUT.label)
        }
        return true
    }

    private fun onTaskDetailFieldClick(detailFieldTag: String?, taskDetails: MboTaskDetailsIntentDto) {
        // Unknown and null tags only log. Withdrawals and file payment details both use the
        // payment file loader.
        val viewModel = fileDetailsViewModelProvider.get()
        when (detailFieldTag) {
            "TAG_WITHDRAWALS" -> viewModel.loadFileDetails(taskDetails)
            "TAG_BENEFICIARIES" -> viewModel.showBeneficiaryDetails(taskDetails)
            "TAG_DISTRIBUTIONS" -> viewModel.showClosureDistributions(taskDetails)
            "TAG_GROUP_PAYMENT" -> viewModel.loadPaymentGroupDetails(taskDetails)
            "TAG_FILE_PAYMENT_DETAILS" -> viewModel.loadFileDetails(taskDetails)
            else -> Xx.a_2.a.d("Cannot find handler for field tag:$detailFieldTag")
        }
    }

    /**
     * The tab is recorded before any PIN login starts, so currentTab() already reports TASKS while
     * login is shown. taskUpdateLauncher and onLoggedOut both check that value.
     */
    private fun onTasksPageSelected(it: MboDashboardNavigationItem): Boolean {
        Xx.a_2.a.a("Tasks page selected")
        dashboardViewModel.selectTab(NavItem.TASKS)
        taskCentreViewModel.onAttached(false)
        if (!isSessionActive()) {
            launchPinLogin()
        }

        // The screen event carries the current layout preference title as additional information,
        // along with a fixed business banking channel value.
        val listOrCardView = taskCentreViewModel.screenState.layoutPreference.title
        analytics.trackScreen(
            ScreenName.TASK_CENTRE.label,
            listOf("channel" to "Business Banking", "additional_information" to listOrCardView)
        )
        return true
    }

    /**
     * Notifications is tracked even without a session, and then PIN login is launched. The tab
     * stays selected either way.
     */
    private fun onNotificationsPageSelected(it: MboDashboardNavigationItem): Boolean {
        dashboardViewModel.selectTab(NavItem.NOTIFICATIONS)
        analytics.trackScreen(ScreenName.NOTIFICATIONS.label)
        if (!isSessionActive()) {
            launchPinLogin()
        }
        return true
    }

    /**
     * The menu tab needs no session, so it never launches login.
     */
    private fun onMenuPageSelected(it: MboDashboardNavigationItem): Boolean {
        dashboardViewModel.selectTab(NavItem.MENU)
        analytics.trackScreen(ScreenName.APP_MENU.label)
        return true
    }

    /**
     * A null badge is passed through unchanged.
     */
    private fun notificationsNavigationItem(
        badge: String?,
        onSelectPage: (MboDashboardNavigationItem) -> Boolean
    ): MboDashboardNavigationItem.MboNotificationsNavigationItem {
        return MboDashboardNavigationItem.MboNotificationsNavigationItem(
            badge = badge,
            onSelectItem = onSelectPage
        )
    }

    private fun menuNavigationItem(
        onSelectPage: (MboDashboardNavigationItem) -> Boolean
    ): MboDashboardNavigationItem.MboMenuNavigationItem {
        // One slot is a no-op, and the rest open links, dial the support number or delegate to
        // the menu view model.
        val menuState = MboMenuUiState(
            menuUiState = menuViewModel.getUiState(),
            onClickViewProfile = { startActivity(mbankingAppNavigator.openProfileSettings()) },
            onClickMenu = { menuType: DrawerMenuItem -> onMenuItemSelected(menuType) },
            onClickLegal = { openUrl(getString(R.string.menu_terms_url)) },
            onClickAppSetup = { openAppSetUp() },
            onClickHelpCentre = { openUrl(getString(R.string.menu_security_url)) },
            onClickLiveChat = {},
            onClickContactUs = { dialPhone(supportRepository.getPhoneNumber()) },
            onClickCallUs = { dialPhone(supportRepository.getPhoneNumber()) },
            onClickComplaints = { openUrl(getString(R.string.menu_privacy_url)) },
            onDismissRequest = { menuViewModel.hideLoader() }
        )
        return MboDashboardNavigationItem.MboMenuNavigationItem(menuState, onSelectPage)
    }

    private fun tasksNavigationItem(
        onSelectPage: (MboDashboardNavigationItem) -> Boolean
    ): MboDashboardNavigationItem.MboTasksNavigationItem? {
        // When the task centre flag is off, no tasks item is built and null is returned.
        if (isTaskCentreEnabled()) {
            return MboDashboardNavigationItem.MboTasksNavigationItem(
                MboTaskCentreUiStateWrapper(
                    uiState = taskCentreViewModel.screenState,
                    onTabSelected = { taskListType -> taskCentreViewModel.selectTab(taskListType) },
                    onClickTaskItem = { taskItem, taskListType ->
                        val intent = mboAppNavigator.buildTaskReviewIntent(taskItem.taskObj, taskListType)
                        intent.putExtra("redirectDashboardOnSessionExpire", true)
                        activityLauncher.launch(this, intent, taskUpdateLauncher)
                    },
                    onClickTryAgain = { taskCentreViewModel.onRetry() },
                    onClickDetailField = { detailFieldTag, taskIntentDetailsDto ->
                        onTaskDetailFieldClick(detailFieldTag, taskIntentDetailsDto)
                    },
                    onRefresh = { taskCentreViewModel.onRefresh() },
                    onLoadMoreItems = { taskCentreViewModel.loadMoreItems() },
                    onLayoutPreferenceChanged = { layoutPreference ->
                        analytics.trackEvent(layoutPreference.title, ScreenName.TASK_CENTRE.label)
                        taskCentreViewModel.setLayoutPreference(layoutPreference)
                    },
                    onBottomSheetStateChanged = {},
                    isTooltipShown = { taskCentreViewModel.hasLayoutPreference() },
                    onMarkTooltipAsShown = { taskCentreViewModel.ensureLayoutDefault() },
                ),
                null,
                onSelectPage
            )
        }
        return null
    }

    /**
     * Only four menu entries are handled here; any other entry is ignored.
     */
    private fun onMenuItemSelected(menuType: DrawerMenuItem) {
        when (menuType) {
            DrawerMenuItem.HELP_AND_SUPPORT -> menuViewModel.showLoader()
            DrawerMenuItem.FEEDBACK -> openFeedback()
            DrawerMenuItem.WHATS_NEW -> showWhatsNewDelayed()
            // Logout from the menu follows the accounts logout path: menu view model logout, then
            // logout(true), then onLoggedOut.
            DrawerMenuItem.LOG_OUT -> {
                menuViewModel.logout()
                logout(true)
                onLoggedOut()
            }
            else -> Unit
        }
    }

    private fun openAppSetUp() {
        activityLauncher.startActivity(this, AppSetUpActivity.createIntent(this))
    }

    private fun openFeedback() {
        activityLauncher.startActivity(this, mbankingAppNavigator.openFeedback())
    }

    private fun showWhatsNewDelayed() {
        // Posting with a 250 ms delay lets the current click handling finish before the screen
        // starts. The pending runnable keeps a reference to this activity until it runs.
        mainHandler.postDelayed({
            activityLauncher.startActivity(this, mbankingAppNavigator.openWhatsNew(false))
        }, 250L)
    }

    /**
     * This passes true to openWhatsNew, where the menu path passes false. It starts at once,
     * without a delay.
     */
    private fun showWhatsNew() {
        val intent = mbankingAppNavigator.openWhatsNew(true)
        activityLauncher.startActivity(this, intent)
    }
}
