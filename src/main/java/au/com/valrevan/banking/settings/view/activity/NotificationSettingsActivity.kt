/*
 * Hosts the notification settings screens in one activity, using a Compose navigation graph whose
 * destinations all read from and write to one NotificationSettingsViewModel. onCreate injects the
 * factory and sets the content. onResume re-checks device push status and restarts open-account
 * rule loading from a cleared paging state. Whichever account list was composed last sets the
 * account status, and that status decides whether reaching the end of the shared list calls
 * startLoadingRules or loadPagingClosedAccountRules. Screens store a selection (account, category,
 * dynamic rule, learn-more type) in the view model before navigating, so the next destination
 * finds its data there.
 */
package au.com.valrevan.banking.settings.view.activity

import analytics.ScreenContextTracker
import app.analytics4.ScreenName
import app.analytics5.Screen
import tracking.TrackScreen
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import au.com.valrevan.banking.securitysettings.view.activity.ValrevanAppsDetailsActivity
import au.com.valrevan.view.BaseActivity
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus
import theme.AppTheme
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import settings.compose.CategoryRulesByAccountScreen as AccountCategoriesContent
import settings.compose.ClosedAccountsList
import settings.compose.EditDynamicRuleScreen as EditDynamicRuleContent
import settings.compose.NotificationLearnMore as LearnMoreContent
import settings.compose.NotificationLearnMoreTypeDetails as LearnMoreTypeContent
import settings.compose.NotificationTypesScreen as NotificationTypesContent
import settings.compose.NotificationsSettingsScreen as OpenAccountsContent
import settings.compose.ErrorField as RuleErrorType
import app.settings.di.NotificationSettingsComponent
import app.rules.state.SimpleResult
import app.rules.state.NotificationSettingsViewModel
import app.rules.state.GeneralRulesResult

class NotificationSettingsActivity : BaseActivity() {

    /**
     * Set by the component in onCreate; the viewModels delegate reads it only on first access, so
     * viewModel must not be touched before injection runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory2<NotificationSettingsViewModel>

    /**
     * One instance serves every destination in the graph, so a selection made on one screen is
     * still there when the next screen reads it.
     */
    private val viewModel: NotificationSettingsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before anything else, so viewModelFactory is set before any later access
        // to viewModel.
        NotificationSettingsComponent.builder()
            .appComponent(getAppComponent(this))
            .build()
            .injectNotificationSettings(this)

        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContent {
            NotificationSettingsRoot()
        }
    }

    /**
     * Runs on every return to the activity, including coming back from the system app settings
     * opened by openAppDetails, so the push permission state stays current.
     */
    override fun onResume() {
        super.onResume()

        viewModel.checkDevicePushNotificationStatus()
        // Clearing before loading makes the open-account rules start again from an empty paging
        // state rather than appending to the old pages.
        viewModel.clearOpenPagingState()
        viewModel.startLoadingRules()
    }

    @Composable
    private fun NotificationSettingsRoot() {
        AppTheme {
            NotificationSettingsContent()
        }
    }

    @Composable
    private fun NotificationSettingsContent() {
        // Remembered across recompositions; every route below navigates through this single
        // controller.
        val navController = rememberNavController()
        // The sheet never rests half expanded.
        val sheetState =
            rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
                skipHalfExpanded = true
            )
        val scope = rememberCoroutineScope()
        // Both the open and the closed account lists get this one list state, so the load-more
        // check below follows whichever list is showing.
        val listState = rememberLazyListState()
        // True once the last item of the list is visible and another page can be requested.
        val shouldLoadMore = remember {
            // Recomputes when the layout info or the view model values read inside change, and
            // readers only see changes of the Boolean. With 20 items, a last visible index of 19
            // gives 19 + 1 == 20 and the value can turn true; at index 18 it stays false.
            derivedStateOf {
                val totalItemsCount = listState.layoutInfo.totalItemsCount
                val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                // An empty or not yet laid out list gives false, so the first page is never
                // requested from here.
                if (totalItemsCount > 0 && lastVisibleIndex != null) {
                    // The status comes from whichever list screen composed last; UNKNOWN means
                    // neither has, so nothing pages.
                    when (viewModel.getAccountStatus()) {
                        AccountStatus.OPEN -> {
                            val viewState = viewModel.getViewState()
                            // A load in flight or a failed load blocks further pages; after a
                            // failure, paging resumes through the retry callback, which clears the
                            // paging state first.
                            viewState !is GeneralRulesResult.LoadingState &&
                                    viewState !is GeneralRulesResult.FailedState &&
                                    viewModel.hasNextClosed() &&
                                    lastVisibleIndex + 1 == totalItemsCount
                        }
                        AccountStatus.CLOSED -> {
                            val loadState = viewModel.getLoadState()
                            loadState !is SimpleResult.SimpleLoading &&
                                    loadState !is SimpleResult.SimpleError &&
                                    viewModel.hasMoreClosedAccounts() &&
                                    lastVisibleIndex + 1 == totalItemsCount
                        }
                        AccountStatus.UNKNOWN -> false
                    }
                } else {
                    false
                }
            }
        }

        // Keyed on the derived value, so the effect restarts on every flip, including back to
        // false. That is why the body checks the value again and rechecks the loading state before
        // starting a request.
        LaunchedEffect(shouldLoadMore.value) {
            val accountStatus = viewModel.getAccountStatus()
            if (accountStatus == AccountStatus.OPEN) {
                if (shouldLoadMore.value && viewModel.getViewState() !is GeneralRulesResult.LoadingState) {
                    viewModel.startLoadingRules()
                }
            } else if (accountStatus == AccountStatus.CLOSED) {
                if (shouldLoadMore.value && viewModel.getLoadState() !is SimpleResult.SimpleLoading) {
                    viewModel.loadPagingClosedAccountRules()
                }
            }
        }

        // Route strings must match the navigate calls in the screen functions below; the start
        // route is the open-accounts list.
        NavHost(navController = navController, startDestination = "NOTIFICATION_SETTINGS") {
            composable("NOTIFICATION_SETTINGS") {
                OpenAccountsScreen(
                    navController = navController,
                    scope = scope,
                    sheetState = sheetState,
                    listState = listState
                )
            }

            composable("CATEGORIES_BY_ACCOUNT") {
                CategoriesByAccountScreen(navController = navController)
            }

            composable("CLOSED_ACCOUNTS_LIST") {
                ClosedAccountsScreen(listState, navController)
            }
            composable("CATEGORIES_BY_CLOSED_ACCOUNT") {
                CategoriesByClosedAccountScreen(
                    navController = navController,
                )
            }

            composable("NOTIFICATION_TYPES_BY_CATEGORY") {
                NotificationTypesScreen(navController = navController)
            }

            composable("EDIT_DYNAMIC_RULE") {
                EditDynamicRuleScreen(navController = navController)
            }

            composable("LEARN_MORE") {
                LearnMoreScreen(navController = navController)
            }

            composable("LEARN_MORE_TYPE") {
                LearnMoreTypeScreen(navController = navController)
            }
        }
    }

    @Composable
    private fun OpenAccountsScreen(
        navController: NavController,
        scope: CoroutineScope,
        sheetState: ModalBottomSheetState,
        listState: LazyListState
    ) {
        // Sets the analytics screen context each time this composes.
        ScreenContextTracker.setContext(Screen.m_notifications)

        // Composing this route marks the status OPEN, which switches load-more paging to the
        // open-account rules.
        viewModel.setAccountStatus(AccountStatus.OPEN)

        val ruleList = viewModel.getListState()
        val viewState = viewModel.getViewState()
        val accountStatus = viewModel.getAccountStatus()

        // The lambdas, in order: close the activity, open an account's categories, retry from a
        // cleared paging state, leave to the dashboard, open app details, show the bottom sheet,
        // go to closed accounts, open security details.
        OpenAccountsContent(
            ruleList,
            viewState,
            accountStatus,
            listState,
            viewModel.getIsLoading(),
            viewModel.isUpdating2(),
            viewModel.isHasError(),
            viewModel.isLoadingNotificationStatus2(),
            sheetState,
            { finish() },
            {
                // The account is selected before navigating because the categories route renders
                // only once getSelectedCategory() is non-null.
                viewModel.selectAccount(it)
                navController.navigate("CATEGORIES_BY_ACCOUNT")
            },
            {
                viewModel.clearOpenPagingState()
                viewModel.startLoadingRules()
            },
            { showError2() },
            { openAppDetails() },
            { scope.launch { sheetState.show() } },
            { onClosedAccountsRefresh(navController, scope, sheetState) },
            { navigateToSecurityDetails() }
        )

        // Screen tracking runs on every composition of this route, with no extra value.
        TrackScreen(analytics, null, ScreenName.APP_SETTINGS_NOTIFICATIONS.label)
    }

    private fun navigateToSecurityDetails() {
        activityLauncher.startActivity(
            this,
            ValrevanAppsDetailsActivity.createIntent(this)
        )
    }

    private fun openAppDetails() {
        // Opens this package's page in the system settings through a "package:" URI. The view
        // model is told afterwards, and onResume rechecks the push status when the user comes
        // back.
        with(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
            data = Uri.parse("package:$packageName")
            ContextCompat.startActivity(this@NotificationSettingsActivity, this, null)
        }
        viewModel.onAppDetailsSettingsOpened()
    }

    @Composable
    private fun CategoriesByAccountScreen(
        navController: NavController
    ) {
        ScreenContextTracker.setContext(Screen.m_notifications_acct)

        // Until a selection exists, this route shows nothing but still records its tracking below.
        viewModel.getSelectedCategory()?.let {
            val accountRules = viewModel.getAccountRules()

            AccountCategoriesContent(
                it,
                accountRules,
                { errorType, item -> viewModel.updateAccountRule(errorType, item) },
                { viewModel.setCategoryNotificationsEnabled(it) },
                { item ->
                    viewModel.selectCategory(item)
                    navController.navigate("NOTIFICATION_TYPES_BY_CATEGORY")
                },
                { navController.popBackStack() },
                { viewModel.reloadAccountRules() },
                { showError2() }
            )
        }

        TrackScreen(analytics, null, ScreenName.APP_SETTINGS_NOTIFICATIONS_ACCOUNT.label)
    }

    private fun onClosedAccountsRefresh(
        navController: NavController,
        scope: CoroutineScope,
        sheetState: ModalBottomSheetState
    ) {
        // Navigation and the first closed-accounts page start at once. The sheet is hidden in a
        // coroutine because hide suspends while it animates.
        navController.navigate("CLOSED_ACCOUNTS_LIST")
        viewModel.loadPagingClosedAccountRules()
        scope.launch {
            sheetState.hide()
        }
    }

    @Composable
    private fun ClosedAccountsScreen(
        listState: LazyListState,
        navController: NavController
    ) {

        // Composing this route marks the status CLOSED, so reaching the end of the shared list
        // pages through loadPagingClosedAccountRules.
        viewModel.setAccountStatus(AccountStatus.CLOSED)

        val ruleList = viewModel.getClosedAccountRules()
        val isSearching = viewModel.getIsLoading()
        val isLoading = viewModel.getLoadState()
        val accountStatus = viewModel.getAccountStatus()

        // Both isSearching and isLoading come from the view model: the first is the general
        // loading flag, the second the closed paging load state.
        ClosedAccountsList(
            ruleList,
            isSearching,
            listState,
            isLoading,
            accountStatus,
            {
                // Clearing closed paging on back means the next visit starts from the first page;
                // the open screen sets OPEN again when it composes.
                navController.popBackStack()
                viewModel.clearClosedPagingState()
            },
            {
                viewModel.selectAccount(it)
                navController.navigate("CATEGORIES_BY_CLOSED_ACCOUNT")
            },
            {
                // Retry drops the pages loaded so far and loads the first closed page again.
                viewModel.clearClosedPagingState()
                viewModel.loadPagingClosedAccountRules()
            },
            { showError2() }
        )
    }

    @Composable
    private fun CategoriesByClosedAccountScreen(
        navController: NavController
    ) {
        // Same flow as the open-account categories route, minus context and tracking. The
        // rule-error and enable callbacks go through private helpers that call the same view model
        // methods.
        viewModel.getSelectedCategory()?.let {
            val accountRules = viewModel.getAccountRules()

            AccountCategoriesContent(
                it,
                accountRules,
                { errorType, item -> reportCategoryRuleError(errorType, item) },
                { setCategoryNotificationsEnabled(it) },
                { item ->
                    viewModel.selectCategory(item)
                    navController.navigate("NOTIFICATION_TYPES_BY_CATEGORY")
                },
                { navController.popBackStack() },
                {
                    viewModel.reloadAccountRules()
                },
                {
                    showError2()
                }
            )
        }
    }

    /**
     * Thin wrapper used by the closed-account categories route.
     */
    private fun setCategoryNotificationsEnabled(enabled: Boolean) {
        viewModel.setCategoryNotificationsEnabled(enabled)
    }

    /**
     * Used by the edit dynamic rule route.
     */
    private fun reportAccountRuleError(errorType: RuleErrorType, item: String) {
        viewModel.updateAccountRule(errorType, item)
    }

    /**
     * Used by the closed-account categories route.
     */
    private fun reportCategoryRuleError(errorType: RuleErrorType, item: String) {
        viewModel.updateAccountRule(errorType, item)
    }

    @Composable
    private fun NotificationTypesScreen(
        navController: NavController
    ) {
        // The route renders, sets context and tracks only while the view model has notification
        // types for the selected category.
        viewModel.getNotificationTypes()?.let { notificationTypes ->

            ScreenContextTracker.setContext(Screen.m_notifications_function)

            NotificationTypesContent(
                notificationTypes,
                { errorType, item -> viewModel.updateAccountRule(errorType, item) },
                { viewModel.setNotificationTypesEnabled(it) },
                { itemData, enabled -> viewModel.setNotificationTypeEnabled(itemData, enabled) },
                { itemData ->
                    viewModel.selectDynamicRule(itemData)
                    navController.navigate("EDIT_DYNAMIC_RULE")
                },
                {
                    navController.navigate("LEARN_MORE")
                },
                {
                    navController.popBackStack()
                }
            )

            // Unlike the other routes, the tracked event carries the notification types' name as
            // its extra value.
            TrackScreen(analytics, notificationTypes.name, ScreenName.APP_SETTINGS_NOTIFICATIONS.label)
        }
    }

    @Composable
    private fun LearnMoreScreen(
        navController: NavController
    ) {

        ScreenContextTracker.setContext(Screen.m_notifications_how)

        LearnMoreContent(
            {
                navController.popBackStack()
            },
            {
                // The chosen type is stored before navigating; LEARN_MORE_TYPE reads it back
                // through getLearnMoreType().
                viewModel.setLearnMoreTypeValue(it)
                navController.navigate("LEARN_MORE_TYPE")
            }
        )
        TrackScreen(analytics, null, ScreenName.APP_SETTINGS_NOTIFICATIONS_HOW.label)
    }

    @Composable
    private fun EditDynamicRuleScreen(
        navController: NavController
    ) {
        // Nothing is shown while getMedium() returns null.
        viewModel.getMedium()?.let {
            val uiState = viewModel.getUiState()

            EditDynamicRuleContent(
                it,
                uiState,
                { errorType, item -> reportAccountRuleError(errorType, item) },
                { viewModel.onTextFieldChanged(it) },
                { viewModel.setDynamicRuleEnabled(it) },
                {
                    // The view model's view state is reset before the route is popped, when the
                    // screen is left through this callback.
                    viewModel.resetViewState()
                    navController.popBackStack()
                },
            )
        }
    }

    @Composable
    private fun LearnMoreTypeScreen(
        navController: NavController
    ) {

        LearnMoreTypeContent(
            viewModel.getLearnMoreType(),
            { navController.popBackStack() }
        )

        // The tracked screen name comes from the selected learn-more type itself, so each type
        // reports its own label.
        viewModel.getLearnMoreType().screenName.let {
            TrackScreen(analytics, null, it.label)
        }
    }

    /** The error screens' second button leaves the settings for the accounts (the dashboard). */
    private fun showError2() {
        // The dashboard is opened with biometric login turned off.
        appNavigator.openDashboard(this, shouldShowBiometricLogin = false)
    }

    companion object {
        /**
         * An explicit intent with no extras; everything the screens need is loaded by the view
         * model.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, NotificationSettingsActivity::class.java)
    }
}
