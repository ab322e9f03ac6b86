/*
 * An Android activity that hosts the notification settings screens in one Compose navigation
 * graph, all backed by a single injected view model. onCreate injects dependencies, secures the
 * window and sets the content, and onResume asks the view model to refresh state and load open
 * account rules. Each screen reads its state from the view model and reports user actions through
 * private activity methods. Those methods forward to the view model, move between string routes,
 * or do both. Some moves come from view model navigation events that are collected and then
 * acknowledged. Paging loads more open or closed account rules when the list that matches the
 * current account status is scrolled to its end.
 */
package au.com.valrevan.banking.settings.view.activity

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import au.com.valrevan.banking.securitysettings.view.activity.ValrevanAppsDetailsActivity
import au.com.valrevan.banking.settings.model.NotificationV21LearnMoreType
import au.com.valrevan.view.BaseActivity
import colors.ColorRes as Colors
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import settings.compose.DynamicRuleTypeItemData
import settings.compose.EditDynamicRuleScreen
import settings.compose.ErrorField
import settings.compose.MediumRuleTypeItemData
import settings.compose.NotificationItemData
import notificationv21.NotificationSettingsTabType
import notificationv21.NotificationV21CategoryRulesByAccountScreen as NotificationV21CategoriesScreen
import notificationv21.NotificationV21ClosedAccountsScreen
import notificationv21.NotificationV21LearnMore
import notificationv21.NotificationV21LearnMoreTypeDetails
import notificationv21.NotificationV21SettingsScreen
import notificationv21.NotificationV21TypesScreen
import app.settings.di.NotificationSettingsComponent
import app.ids.IdGroupD
import theme.AppTheme
import app.rules.state.GeneralRulesResult
import app.rules.state.SimpleResult
import app.rules.state.NotificationV21SettingsViewModel

/**
 * All routes share one view model, so a route reads whatever an earlier route selected there, such
 * as the account, category, dynamic rule or learn more type.
 */
class NotificationV21SettingsActivity : BaseActivity() {

    /**
     * A lateinit field, so it must be injected before the view model delegate is first read, or
     * reading it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory2<NotificationV21SettingsViewModel>

    /**
     * Created on first access through the injected factory and kept for the activity's lifetime,
     * so every route works on the same instance.
     */
    private val viewModel: NotificationV21SettingsViewModel by viewModels { viewModelFactory }

    // The closed accounts list's scroll state while that route is composed, so paging can watch it.
    private var closedAccountsListState by mutableStateOf<LazyListState?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the factory is already set when any later step
        // creates the view model.
        setupDependencyInjection()
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays, and
        // it is set before any content is shown.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        window?.statusBarColor = ContextCompat.getColor(this, Colors.statusBar)
        // The activity passes itself down, and the composables reach the view model and the
        // private handlers through this reference.
        setContent { buildRootContent(activity = this) }
    }

    override fun onResume() {
        super.onResume()
        // These run on every resume, in this order, including a return from the system app
        // settings opened by openAppDetails, so the permission state is read again there.
        viewModel.refresh()
        viewModel.updateNotificationPermission()
        viewModel.loadOpenAccountRules()
    }

    private fun setupDependencyInjection() {
        // Builds the settings component from the app component and injects this activity's @Inject
        // fields.
        NotificationSettingsComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .injectNotificationV21Settings(this)
    }

    /**
     * The general tab's rule switch uses setGeneralRuleTypeEnabled, while the per-category types
     * screen uses setRuleTypeEnabled.
     */
    private fun onItemEnabledChanged(itemData: MediumRuleTypeItemData, isEnabled: Boolean) {
        viewModel.setGeneralRuleTypeEnabled(itemData, isEnabled)
    }

    private fun onEditRuleSelected(
        navController: NavController,
        itemData: DynamicRuleTypeItemData
    ) {
        // The rule is selected before navigating because the edit route reads selectedDynamicRule
        // and renders nothing when it is null.
        viewModel.selectDynamicRule(itemData)
        navController.navigate("EDIT_DYNAMIC_RULE_GENERAL")
    }

    private fun onLearnMoreRequested(navController: NavController) {
        navController.navigate("LEARN_MORE")
    }

    private fun popBackStack(navController: NavController) {
        navController.popBackStack()
    }

    /**
     * Leaving the closed accounts list pops the route first and then resets the view model's
     * closed account rules.
     */
    private fun onClosedAccountsBack(navController: NavController) {
        navController.popBackStack()
        viewModel.resetClosedAccountRules()
    }

    private fun onClosedCategorySelected(
        navController: NavController,
        item: NotificationItemData
    ) {
        // The closed categories route reads selectedAccount, so the account is set before the
        // route is pushed.
        viewModel.selectClosedAccount(item)
        navController.navigate("CATEGORIES_BY_CLOSED_ACCOUNT")
    }

    private fun onClosedAccountsRefresh() {
        // A refresh resets the closed account rules and then loads again, in that order.
        viewModel.resetClosedAccountRules()
        viewModel.loadClosedAccountRules()
    }

    private fun onClosedAccountsRetry() {
        // The error screen's retry action does not reload here. It calls launchHelp, which opens
        // the dashboard.
        launchHelp()
    }

    private fun onRuleErrorInCategories(errorType: ErrorField, ruleId: String) {
        viewModel.onRuleError(errorType, ruleId)
    }

    /**
     * On the closed account categories screen, the account switch calls the same view model method
     * as the open account one.
     */
    private fun onRuleEnabledToggled(isEnabled: Boolean) {
        viewModel.setAccountNotificationsEnabled(isEnabled)
    }

    private fun onNotificationTypesSelected(
        navController: NavController,
        item: NotificationItemData?
    ) {
        // The item may be null and is stored as is. The types route renders only when
        // selectedCategory is non-null.
        viewModel.selectCategory(item)
        navController.navigate("NOTIFICATION_TYPES_BY_CATEGORY")
    }

    private fun popBackFromCategories(navController: NavController) {
        navController.popBackStack()
    }

    private fun onRefreshAccountList() {
        // Refresh retries the category load, while retry (below) opens the dashboard.
        viewModel.retryLoadCategories()
    }

    private fun onRetryLoad() {
        launchHelp()
    }

    private fun onCategoryEnabledToggled(isEnabled: Boolean) {
        viewModel.setCategoryEnabled(isEnabled)
    }

    private fun onItemEnabledInTypes(itemData: MediumRuleTypeItemData, isEnabled: Boolean) {
        // Applies to the types inside the selected category, unlike onItemEnabledChanged, which is
        // for the general tab.
        viewModel.setRuleTypeEnabled(itemData, isEnabled)
    }

    private fun onEditDynamicRuleTypes(
        navController: NavController,
        itemData: DynamicRuleTypeItemData
    ) {
        // Pushes EDIT_DYNAMIC_RULE, not the general variant. Both routes show the same screen but
        // wire different enable callbacks.
        viewModel.selectDynamicRule(itemData)
        navController.navigate("EDIT_DYNAMIC_RULE")
    }

    private fun onLearnMoreInTypes(navController: NavController) {
        navController.navigate("LEARN_MORE")
    }

    private fun popBackFromEdit(navController: NavController) {
        navController.popBackStack()
    }

    private fun onRuleValueChanged(dynamicRuleValue: TextFieldValue) {
        viewModel.onDynamicRuleValueChanged(dynamicRuleValue)
    }

    private fun onRuleActiveChanged(isActive: Boolean) {
        viewModel.setDynamicRuleEnabled(isActive)
    }

    private fun onEditRuleConfirmed(
        navController: NavController
    ) {
        // The save is only requested. The route is popped at once, and nothing here waits for the
        // save's result.
        viewModel.saveDynamicRule()
        navController.popBackStack()
    }

    private fun onEditGeneralConfirmed(
        navController: NavController
    ) {
        // Same flow as onEditRuleConfirmed, used when the editor was opened from the general
        // route.
        viewModel.saveDynamicRule()
        navController.popBackStack()
    }

    private fun onNotificationsEnabledChanged(isChecked: Boolean) {
        // The general editor's active switch calls setGeneralDynamicRuleEnabled instead of
        // setDynamicRuleEnabled.
        viewModel.setGeneralDynamicRuleEnabled(isChecked)
    }

    private fun onCloseScreen() {
        // Closes the whole activity, not just the current route.
        finish()
    }

    private fun openValrevanApps() {
        // Starts the other activity through the base class's activityLauncher.
        activityLauncher.startActivity(
            this,
            ValrevanAppsDetailsActivity.createIntent(this)
        )
    }

    private fun onTabSelected(tabSelected: NotificationSettingsTabType) {
        viewModel.selectTab(tabSelected)
    }

    private fun openAppDetails() {
        val myAppSettings =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:$packageName")
            }
        ContextCompat.startActivity(this, myAppSettings, null)
        // The view model is told after the system screen is started. onResume re-reads the
        // permission when the user comes back.
        viewModel.onAppSettingsOpened()
    }

    private fun onNotificationItemSelected(notificationItemData: NotificationItemData) {
        // This only selects the account. The move to CATEGORIES_BY_ACCOUNT happens when the view
        // model emits ShowAccountCategories, which buildNavHost collects.
        viewModel.selectAccount(notificationItemData)
    }

    private fun onAccountEnabledToggled(isEnabled: Boolean) {
        viewModel.setAccountNotificationsEnabled(isEnabled)
    }

    private fun onAccountNotificationTypeSelected(
        navController: NavController,
        item: NotificationItemData?
    ) {
        // This is the same select-then-navigate flow as onNotificationTypesSelected, used from the
        // open account categories screen.
        viewModel.selectCategory(item)
        navController.navigate("NOTIFICATION_TYPES_BY_CATEGORY")
    }

    private fun popBackFromAccounts(navController: NavController) {
        navController.popBackStack()
    }

    private fun onAccountRefresh() {
        viewModel.retryLoadCategories()
    }

    private fun onAccountRetry() {
        launchHelp()
    }

    private fun onGeneralEnabledToggled(isChecked: Boolean) {
        // Sets the whole general category on or off, as opposed to a single rule type.
        viewModel.setGeneralCategoryEnabled(isChecked)
    }

    @Composable
    private fun buildRootContent(activity: NotificationV21SettingsActivity) {
        // Every route is composed inside AppTheme.
        AppTheme {
            buildNavHost(activity = activity)
        }
    }

    @Composable
    private fun buildNavHost(activity: NotificationV21SettingsActivity) {
        // The controller is remembered for this composition. Every navigate and pop in the
        // activity's handlers goes through the instance passed down from here.
        val navController = rememberNavController()
        // Both list states are remembered above the NavHost, so each tab keeps its scroll position
        // across trips to other destinations and back. Paging watches the list of the current
        // account status.
        val accountsListState = rememberLazyListState()
        val generalListState = rememberLazyListState()

        // True when the last item of the accounts list is visible and more rules can be loaded
        val isEndReached by remember {
            // derivedStateOf recomputes whenever snapshot state it read changes, such as the list
            // layout info or the activity's closedAccountsListState field. Readers are told only
            // when the Boolean result flips.
            derivedStateOf {
                // With a CLOSED status but no closed list composed yet, the field is null and the
                // flag is false.
                val listState = (if (activity.viewModel.accountStatus == AccountStatus.CLOSED) activity.closedAccountsListState else accountsListState)
                    ?: return@derivedStateOf false
                // Example: with 20 items and the last visible index at 19, 19 + 1 == 20 counts as
                // the end. At index 18 it does not.
                val totalItemsCount = listState.layoutInfo.totalItemsCount
                val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                // An empty or not yet laid out list never counts as the end, so no page load
                // starts from it.
                if (totalItemsCount > 0 && lastVisibleIndex != null) {
                    when (activity.viewModel.accountStatus) {
                        AccountStatus.OPEN -> {
                            val rulesState = activity.viewModel.openAccountRulesState
                            // More open account rules are wanted only when no load is running, the
                            // last load did not fail, the view model reports more rules, and the
                            // last item is visible.
                            rulesState !is GeneralRulesResult.LoadingState &&
                                rulesState !is GeneralRulesResult.FailedState &&
                                activity.viewModel.hasMoreOpenAccountRules &&
                                lastVisibleIndex + 1 == totalItemsCount
                        }

                        AccountStatus.CLOSED -> {
                            val rulesState = activity.viewModel.closedAccountRulesState
                            // The closed account case applies the same rules, using the
                            // SimpleResult states and hasMoreClosedAccountRules.
                            rulesState !is SimpleResult.SimpleLoading &&
                                rulesState !is SimpleResult.SimpleError &&
                                activity.viewModel.hasMoreClosedAccountRules &&
                                lastVisibleIndex + 1 == totalItemsCount
                        }

                        // No paging happens until a route has set the account status.
                        AccountStatus.UNKNOWN -> false
                    }
                } else {
                    false
                }
            }
        }

        // Keyed on the flag, so the effect restarts every time it flips. It loads only when the
        // flag is true. The flag is false while the rules state is loading, so a finished page
        // that still shows the last item flips it back to true and loads the next page.
        LaunchedEffect(isEndReached) {
            when (activity.viewModel.accountStatus) {
                AccountStatus.OPEN -> {
                    // Checking the loading state again skips a load that started after the flag
                    // was derived.
                    if (isEndReached && activity.viewModel.openAccountRulesState !is GeneralRulesResult.LoadingState) {
                        activity.viewModel.loadOpenAccountRules()
                    }
                }

                AccountStatus.CLOSED -> {
                    // The closed branch guards the same way, using SimpleLoading.
                    if (isEndReached && activity.viewModel.closedAccountRulesState !is SimpleResult.SimpleLoading) {
                        activity.viewModel.loadClosedAccountRules()
                    }
                }

                AccountStatus.UNKNOWN -> {
                }
            }
        }
        LaunchedEffect(Unit) {
            // Keyed on Unit, so one collector runs for the life of this composition. snapshotFlow
            // emits when navigationEvent changes, and filterNotNull skips the null values.
            snapshotFlow { activity.viewModel.navigationEvent }
                .filterNotNull()
                .collect { event ->
                    when (event) {
                        is NotificationV21SettingsViewModel.NavigationEvent.ShowAccountCategories -> {
                            navController.navigate("CATEGORIES_BY_ACCOUNT")
                        }

                        is NotificationV21SettingsViewModel.NavigationEvent.ShowGeneralNotificationTypes -> {
                            navController.navigate("NOTIFICATION_TYPE_GENERAL")
                        }

                        is NotificationV21SettingsViewModel.NavigationEvent.ShowClosedAccounts -> {
                            navController.navigate("CLOSED_ACCOUNTS_LIST")
                        }

                        else -> Unit
                    }
                    // Every non-null event is acknowledged after it is handled, including the
                    // kinds the else branch ignores.
                    activity.viewModel.onNavigationEventHandled()
                }
        }
        // The graph starts at NOTIFICATION_SETTINGS. Every other route is reached through navigate
        // calls that use the string names registered below.
        NavHost(
            navController = navController,
            startDestination = "NOTIFICATION_SETTINGS"
        ) {
            this.registerNavGraph(
                activity = activity,
                accountsListState = accountsListState,
                generalListState = generalListState,
                navController = navController
            )
        }
    }

    /**
     * Each route string here must match, letter for letter, the strings passed to navigate
     * elsewhere in the activity. The two tab list states go only to the start route.
     */
    private fun NavGraphBuilder.registerNavGraph(
        activity: NotificationV21SettingsActivity,
        accountsListState: LazyListState,
        generalListState: LazyListState,
        navController: NavController
    ) {
        composable(route = "NOTIFICATION_SETTINGS") {
            buildGeneralNotificationsContent(
                activity = activity,
                accountsListState = accountsListState,
                generalListState = generalListState,
            )
        }
        composable(route = "CATEGORIES_BY_ACCOUNT") {
            buildAccountNotificationsRoute(
                activity = activity,
                navController = navController
            )
        }
        composable(route = "NOTIFICATION_TYPE_GENERAL") {
            buildGeneralRoute(
                activity = activity,
                navController = navController
            )
        }
        // Composing this route switches the account status to CLOSED, which moves paging onto the
        // closed accounts list.
        composable(route = "CLOSED_ACCOUNTS_LIST") {
            buildClosedAccountsRoute(
                activity = activity,
                navController = navController
            )
        }
        composable(route = "CATEGORIES_BY_CLOSED_ACCOUNT") {
            buildClosedCategoriesRoute(
                activity = activity,
                navController = navController
            )
        }
        composable(route = "NOTIFICATION_TYPES_BY_CATEGORY") {
            buildNotificationTypesRoute(
                activity = activity,
                navController = navController
            )
        }
        composable(route = "EDIT_DYNAMIC_RULE") {
            buildEditDynamicRuleRoute(
                activity = activity,
                navController = navController
            )
        }
        composable(route = "EDIT_DYNAMIC_RULE_GENERAL") {
            buildEditDynamicRuleGeneralRoute(
                activity = activity,
                navController = navController
            )
        }
        composable(route = "LEARN_MORE") {
            buildLearnMoreRoute(
                navController = navController,
                activity = activity
            )
        }
        // Shows the details for whichever type onLearnMoreTypeSelected last stored in the view
        // model.
        composable(route = "LEARN_MORE_TYPE") {
            buildLearnMoreTypeRoute(
                activity = activity,
                navController = navController
            )
        }
    }

    @Composable
    private fun buildGeneralNotificationsContent(
        activity: NotificationV21SettingsActivity,
        accountsListState: LazyListState,
        generalListState: LazyListState
    ) {
        TrackScreen(analytics, null, Screen.m_notifications.value)
        // This runs on every composition of the start route, so coming back from the closed
        // accounts list sets the status back to OPEN and paging follows the accounts list again.
        activity.viewModel.setAccountStatus(AccountStatus.OPEN)
        // Each tab has its own list state, so switching tabs keeps each tab's scroll position.
        val listState = when (activity.viewModel.selectedTab) {
            NotificationSettingsTabType.ACCOUNTS -> accountsListState
            NotificationSettingsTabType.GENERAL -> generalListState
        }

        // The arguments are positional, so their order must match the screen's parameter order.
        NotificationV21SettingsScreen(
            activity.viewModel.openAccountRulesState,
            activity.viewModel.selectedTab,
            listState,
            activity.viewModel.notificationItems,
            activity.viewModel.isLoading,
            activity.viewModel.isApiCallInProgress,
            activity.viewModel.areNotificationsEnabled,
            activity.viewModel.showToastMessage,
            activity.viewModel.isGeneralNotificationsEnabled,
            { activity.openAppDetails() },
            { activity.onNotificationItemSelected(it) },
            { activity.onCloseScreen() },
            { activity.openValrevanApps() },
            { activity.onTabSelected(it) },
            activity.viewModel.profileHeaderUiState
        )
    }

    @Composable
    private fun buildAccountNotificationsRoute(
        activity: NotificationV21SettingsActivity,
        navController: NavController
    ) {
        TrackScreen(analytics, null, Screen.m_notifications_acct.value)
        // When no account is selected, the route composes nothing but still records the screen
        // view above.
        activity.viewModel.selectedAccount?.let { itemData ->
            NotificationV21CategoriesScreen(
                itemData,
                activity.viewModel.categoriesState,
                { errorType, ruleId ->
                    activity.onRuleErrorInCategories(errorType, ruleId)
                },
                { activity.onAccountEnabledToggled(it) },
                { activity.onAccountNotificationTypeSelected(navController, it) },
                { activity.popBackFromAccounts(navController) },
                { activity.onAccountRefresh() },
                { activity.onAccountRetry() }
            )
        }
    }

    @Composable
    private fun buildGeneralRoute(
        activity: NotificationV21SettingsActivity,
        navController: NavController
    ) {
        // The title comes from a string resource here, while the per-account types route shows the
        // selected account's title.
        activity.viewModel.selectedCategory?.let { itemData ->
            NotificationV21TypesScreen(
                itemData,
                stringResource(IdGroupD.generalNotificationsTitle),
                { errorType, ruleId ->
                    activity.onRuleErrorInGeneral(errorType, ruleId)
                },
                { activity.onGeneralEnabledToggled(it) },
                { item, enabled ->
                    activity.onItemEnabledChanged(item, enabled)
                },
                { item ->
                    activity.onEditRuleSelected(navController, item)
                },
                { activity.onLearnMoreRequested(navController) },
                { activity.popBackStack(navController = navController) }
            )
        }
    }

    private fun onRuleErrorInGeneral(errorType: ErrorField, ruleId: String) {
        viewModel.onRuleError(errorType, ruleId)
    }

    @Composable
    private fun buildClosedAccountsRoute(
        activity: NotificationV21SettingsActivity,
        navController: NavController
    ) {
        // This runs on every composition of the route, before the list state below is published.
        activity.viewModel.setAccountStatus(AccountStatus.CLOSED)
        val closedAccountsListState = rememberLazyListState()
        // Keyed on the state object. The effect publishes it to the activity field that the paging
        // check reads, and onDispose clears that field when the route leaves composition, which
        // makes the check return false.
        DisposableEffect(closedAccountsListState) {
            activity.closedAccountsListState = closedAccountsListState
            onDispose { activity.closedAccountsListState = null }
        }
        NotificationV21ClosedAccountsScreen(
            closedAccountsListState,
            activity.viewModel.closedAccountRulesState,
            activity.viewModel.closedAccounts,
            { activity.onClosedAccountsBack(navController) },
            {
                activity.onClosedCategorySelected(
                    navController,
                    it
                )
            },
            { activity.onClosedAccountsRefresh() },
            { activity.onClosedAccountsRetry() }
        )
    }

    @Composable
    private fun buildClosedCategoriesRoute(
        activity: NotificationV21SettingsActivity,
        navController: NavController
    ) {
        // Uses the same categories screen as the open account route, but wires the closed account
        // handlers, which push NOTIFICATION_TYPES_BY_CATEGORY.
        activity.viewModel.selectedAccount?.let { itemData ->
            NotificationV21CategoriesScreen(
                itemData,
                activity.viewModel.categoriesState,
                { errorType, ruleId ->
                    activity.onRuleErrorInCategories(errorType, ruleId)
                },
                { enabled ->
                    activity.onRuleEnabledToggled(enabled)
                },
                { activity.onNotificationTypesSelected(navController, it) },
                { activity.popBackFromCategories(navController) },
                { activity.onRefreshAccountList() },
                { activity.onRetryLoad() }
            )
        }
    }

    @Composable
    private fun buildNotificationTypesRoute(
        activity: NotificationV21SettingsActivity,
        navController: NavController
    ) {
        activity.viewModel.selectedCategory?.let { itemData ->
            TrackScreen(analytics, null, Screen.m_notifications_function.value)
            NotificationV21TypesScreen(
                itemData,
                activity.viewModel.selectedAccount?.title.orEmpty(),
                { errorType, ruleId ->
                    activity.onRuleErrorInTypes(
                        errorType,
                        ruleId
                    )
                },
                { activity.onCategoryEnabledToggled(it) },
                { item, enabled ->
                    activity.onItemEnabledInTypes(item, enabled)
                },
                { item ->
                    activity.onEditDynamicRuleTypes(navController, item)
                },
                {
                    activity.onLearnMoreInTypes(navController)
                },
                { activity.popBackFromEdit(navController) }
            )
        }
    }

    private fun onRuleErrorInTypes(errorType: ErrorField, ruleId: String) {
        viewModel.onRuleError(errorType, ruleId)
    }

    @Composable
    private fun buildEditDynamicRuleRoute(
        activity: NotificationV21SettingsActivity,
        navController: NavController
    ) {
        // Renders only while a dynamic rule is selected, which onEditDynamicRuleTypes sets before
        // navigating.
        activity.viewModel.selectedDynamicRule?.let { dynamicRuleTypeItemData ->
            EditDynamicRuleScreen(
                dynamicRuleTypeItemData,
                activity.viewModel.dynamicRuleState,
                { errorType, ruleId ->
                    activity.onRuleErrorInEdit(
                        errorType,
                        ruleId
                    )
                },
                { activity.onRuleValueChanged(it) },
                { activity.onRuleActiveChanged(it) },
                {
                    activity.onEditRuleConfirmed(navController)
                }
            )
        }
    }

    private fun onRuleErrorInEdit(type: ErrorField, id: String) {
        viewModel.onRuleError(type, id)
    }

    @Composable
    private fun buildEditDynamicRuleGeneralRoute(
        activity: NotificationV21SettingsActivity,
        navController: NavController
    ) {
        // Differs from the route above only in its enable callback and its error and confirm
        // handlers.
        activity.viewModel.selectedDynamicRule?.let { dynamicRuleTypeItemData ->
            EditDynamicRuleScreen(
                dynamicRuleTypeItemData,
                activity.viewModel.dynamicRuleState,
                { errorType, ruleId ->
                    activity.onRuleErrorInEditGeneral(errorType, ruleId)
                },
                { activity.onEditRuleValueChanged(it) },
                { activity.onNotificationsEnabledChanged(it) },
                {
                    activity.onEditGeneralConfirmed(navController)
                }
            )
        }
    }

    private fun onRuleErrorInEditGeneral(type: ErrorField, id: String) {
        viewModel.onRuleError(type, id)
    }

    private fun onEditRuleValueChanged(newValue: TextFieldValue) {
        // Does the same as onRuleValueChanged, for the general editor.
        viewModel.onDynamicRuleValueChanged(newValue)
    }

    @Composable
    private fun buildLearnMoreRoute(
        navController: NavController,
        activity: NotificationV21SettingsActivity
    ) {
        TrackScreen(analytics, null, Screen.m_notifications_how.value)
        // The first callback pops this route, and the second opens the details for one learn more
        // type.
        NotificationV21LearnMore(
            { popBackStack(navController) },
            {
                activity.onLearnMoreTypeSelected(navController, it)
            },
        )
    }

    @Composable
    private fun buildLearnMoreTypeRoute(
        activity: NotificationV21SettingsActivity,
        navController: NavController
    ) {
        val categoryType =
            activity.viewModel.learnMoreType
        NotificationV21LearnMoreTypeDetails(
            categoryType,
            { activity.popBackFromLearnMoreType(navController) }
        )
    }

    private fun popBackFromLearnMoreType(navController: NavController) {
        navController.popBackStack()
    }

    private fun onLearnMoreTypeSelected(
        navController: NavController,
        learnMoreTypeData: NotificationV21LearnMoreType
    ) {
        // The type is stored before navigating because the LEARN_MORE_TYPE route reads it from the
        // view model.
        viewModel.selectLearnMoreType(learnMoreTypeData)
        navController.navigate("LEARN_MORE_TYPE")
    }

    /** The error screens' second button leaves the settings for the accounts (the dashboard). */
    private fun launchHelp() {
        appNavigator.openDashboard(this, shouldShowBiometricLogin = false)
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, which matches onCreate reading nothing from
         * the intent.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, NotificationV21SettingsActivity::class.java)
        }
    }
}
