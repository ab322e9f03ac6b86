/*
 * Holds the Compose state for a notification settings flow: a paged list of open accounts, a
 * general rules tab, a paged closed accounts list, the category rules of a chosen account, and an
 * editor for amount-based rules, plus a profile header built from the current user. Most public
 * methods launch work in viewModelScope, await Rx calls on the notification repository and account
 * API, and write the results into observable fields that the screens read. Open and closed paging
 * each keep a cursor string and a has-more flag, which the reset methods clear. Loading an
 * account's categories stores the groups and emits on a shared flow, and a collector started in
 * init turns them into the category state. Updates mark a call in flight, then on success patch
 * the selected item locally and read the affected rules again.
 */
package app.rules.state

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import accounts2.AccountApi
import analytics2.Analytics
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu2.ColorRes
import app.menu2.IconRes
import app.menu2.ProfileHeaderUiState
import au.com.valrevan.banking.settings.model.channelItemsCannotBeTurnedOff
import au.com.valrevan.repository.user.model.UserHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import notification.mapper.SettingsGroupMapper
import notificationv21.NotificationSettingsTabType
import app.core.FeatureFlags
import app.auth.UserService2
import app.devicehealth.DeviceHealthSource
import app.notification.service.NotificationService2
import app.notification.service.NotificationStatus
import app.notificationsettings.model.CategoryRuleGroup
import app.core.SchedulerProvider
import app.util3.ResourceProvider
import au.com.valrevan.banking.settings.model.NotificationV21LearnMoreType
import au.com.valrevan.repository.accounts.model.Account
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import logging.Logger2
import notification.mapper.CategorySummaryMapper
import settings.compose.DynamicRuleTypeItemData
import settings.compose.ErrorField
import settings.compose.MediumRuleTypeItemData
import settings.compose.NotificationItemData
import settings.compose.RuleStatusItemData
import settings.compose.SelectedCategoryItemData

class NotificationV21SettingsViewModel(
    val notificationRepository: NotificationService2,
    private val accountApi: AccountApi,
    private val deviceHealthSource: DeviceHealthSource,
    val stringProvider: ResourceProvider,
    private val analytics: Analytics,
    private val schedulerProvider: SchedulerProvider,
    private val userService: UserService2,
    private val featureFlags: FeatureFlags,
) : ViewModel() {

    /** One-off navigation requests that the activity's nav host performs, then clears. */
    sealed class NavigationEvent {
        /**
         * Sent after an open account row is picked, once its categories have started loading.
         */
        object ShowAccountCategories : NavigationEvent()
        /**
         * Sent for a general category row after selectedCategory is set; that value is null when
         * the id is not in the loaded general group.
         */
        object ShowGeneralNotificationTypes : NavigationEvent()
        /**
         * Sent for the closed accounts row after the closed list has been reset and its first page
         * requested.
         */
        object ShowClosedAccounts : NavigationEvent()
    }

    /**
     * Holds at most one pending event, and a new selection overwrites one not yet handled, so the
     * host calls onNavigationEventHandled after acting on it.
     */
    var navigationEvent by mutableStateOf<NavigationEvent?>(null)
        private set
    /**
     * Written only by setAccountStatus and read through accountStatus; the loading code passes
     * OPEN or CLOSED to the repository directly and does not read it.
     */
    private var status by mutableStateOf(AccountStatus.OPEN)
    val accountStatus: AccountStatus get() = status
    /**
     * Decides which rows notificationItems returns and which branch selectAccount takes; change it
     * through selectTab so that the general rules are fetched too.
     */
    var selectedTab by mutableStateOf(NotificationSettingsTabType.ACCOUNTS)
        private set
    /**
     * Goes Idle, then Loading, then Success, Empty or Failed for each page; while it is Loading,
     * loadOpenAccountRules returns at once.
     */
    var openAccountRulesState by mutableStateOf<GeneralRulesResult>(GeneralRulesResult.IdleState)
        private set
    /**
     * Starts true so the first page can load; afterwards it follows the page's hasNext, and a
     * missing page sets it false.
     */
    var hasMoreOpenAccountRules by mutableStateOf(true)
        private set
    /**
     * SimpleLoading stops overlapping closed page requests; SimpleEmpty is set only when no closed
     * account has been collected from any page.
     */
    var closedAccountRulesState by mutableStateOf<SimpleResult>(SimpleResult.SimpleIdle)
        private set
    var hasMoreClosedAccountRules by mutableStateOf(true)
        private set
    /**
     * ChannelIdle while an account's categories load; ChannelSuccess is set only by the
     * ruleGroupChanges collector, and ChannelEmpty when every loaded group has no categories.
     */
    var categoriesState by mutableStateOf<ChannelRulesResult>(ChannelRulesResult.ChannelIdle)
        private set
    /**
     * The editor's text, Apply button and error or success flags; selectDynamicRule and
     * saveDynamicRule replace it with a fresh value.
     */
    var dynamicRuleState by mutableStateOf(EditDynamicRuleUiState())
        private set
    /**
     * Null until observeUser receives a user.
     */
    var profileHeaderUiState by mutableStateOf<ProfileHeaderUiState?>(null)
        private set
    /**
     * Account-level updates and loadAccountCategories return early while this is null.
     */
    var selectedAccount by mutableStateOf<NotificationItemData?>(null)
        private set
    /**
     * Set from the loaded rule groups, from the general group, or through
     * updateSelectedCategoryRule, and patched in place after successful updates.
     */
    var selectedCategory by mutableStateOf<SelectedCategoryItemData?>(null)
        private set
    var selectedDynamicRule by mutableStateOf<DynamicRuleTypeItemData?>(null)
        private set
    var learnMoreType by mutableStateOf(NotificationV21LearnMoreType.NOTIFICATIONS)
        private set
    /** A page of open account rules is being fetched. */
    var isLoading by mutableStateOf(false)
        private set
    /** A rule update request is in flight. */
    var isApiCallInProgress by mutableStateOf(false)
        private set
    /** The device lets the app post notifications. */
    var areNotificationsEnabled by mutableStateOf(true)
        private set
    /** Push registration is known to be off: the screen shows the not-registered message. */
    var showToastMessage by mutableStateOf(false)
        private set
    /** This device is registered for push notifications. */
    var isGeneralNotificationsEnabled by mutableStateOf(false)
        private set
    /**
     * Set when the screen sends the user to system settings and cleared at the end of
     * updateNotificationPermission, so true means a return from settings has not been checked yet.
     */
    var appSettingsOpened = false
        private set

    /**
     * Grows one page at a time; a row is replaced in place when its account switch is changed.
     */
    val openAccounts = mutableStateListOf<NotificationItemData>()
    val closedAccounts = mutableStateListOf<NotificationItemData>()
    /**
     * Rebuilt in full from generalRuleGroup on each successful fetch.
     */
    private val generalItems = mutableStateListOf<NotificationItemData>()
    /**
     * Kept so that selectAccount can map a tapped general row back to its full category.
     */
    private var generalRuleGroup: CategoryRuleGroup? = null
    /**
     * Cursor for the next open page; an empty cursor together with an empty list means nothing has
     * been loaded yet.
     */
    private var openPagingState = ""
    private var closedPagingState = ""
    /**
     * Groups of the selected account from its last successful load, read by selectCategory and the
     * rebuild collector.
     */
    private var ruleGroups: List<CategoryRuleGroup> = emptyList()
    /**
     * No replay, so an emission made with no subscriber is dropped; the one extra slot lets an
     * emission wait while the collector is busy.
     */
    private val ruleGroupChanges = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * A new Rx-backed flow is built on each read; observeUser reads it once.
     */
    private val userFlow: Flow<au.com.valrevan.repository.user.model.User> get() = userService.getUser().asFlow()

    /** The rows of the selected tab. */
    val notificationItems: List<NotificationItemData>
        get() = if (selectedTab == NotificationSettingsTabType.GENERAL) generalItems else openAccounts

    // The state the dynamic rule coroutines read and write.
    val uiState: EditDynamicRuleUiState get() = dynamicRuleState
    /**
     * Kept equal to selectedDynamicRule; onDynamicRuleValueChanged compares the typed text with
     * its formattedValue.
     */
    var selectedMediumRule: DynamicRuleTypeItemData? = null
        private set
    val selectedCategoryRule: SelectedCategoryItemData? get() = selectedCategory
    /**
     * Read by the rebuild collector; it is the selected account, not a category.
     */
    private val selectedRule: NotificationItemData? get() = selectedAccount

    /**
     * Starting the rule group collector here has it subscribed before any loadAccountCategories
     * call can emit, since a shared flow without subscribers drops emissions.
     */
    init {
        observeRuleGroupChanges()
        observeUser()
    }

    fun onNavigationEventHandled() {
        navigationEvent = null
    }

    fun setAccountStatus(accountStatus: AccountStatus) {
        status = accountStatus
    }

    fun selectTab(tab: NotificationSettingsTabType) {
        selectedTab = tab
        // Only the GENERAL tab triggers a fetch.
        onTabChanged(tab)
    }

    /** Starts the open accounts list again from its first page. */
    fun refresh() {
        // Resetting the state to Idle also lifts the loading guard, so the next
        // loadOpenAccountRules call takes the first-page path.
        openAccounts.clear()
        openPagingState = ""
        hasMoreOpenAccountRules = true
        openAccountRulesState = GeneralRulesResult.IdleState
    }

    fun updateNotificationPermission() {
        viewModelScope.launch {
            // A failed device check counts as enabled.
            areNotificationsEnabled = runCatching { deviceHealthSource.notificationStatus.await() }.getOrDefault(true)
            // If the push status request fails, both push flags keep their previous values.
            runCatching { notificationRepository.getPushNotificationStatus().await() }.onSuccess { status ->
                // DisabledStatus is the registered state (as the other settings screens read it).
                isGeneralNotificationsEnabled = status is NotificationStatus.DisabledStatus
                // True only for EnabledStatus; any other status clears both this flag and
                // isGeneralNotificationsEnabled.
                showToastMessage = status is NotificationStatus.EnabledStatus
            }
            // Cleared inside the coroutine, only after both checks have finished.
            appSettingsOpened = false
        }
    }

    fun onAppSettingsOpened() {
        appSettingsOpened = true
    }

    /** The first call loads the first page with the general rules and closed accounts; later calls load the next page. */
    fun loadOpenAccountRules() {
        // A page that is already loading, or a previous page with hasNext false, makes this a
        // no-op.
        if (openAccountRulesState.isLoading || !hasMoreOpenAccountRules) return
        // When nothing is loaded yet, the first page is fetched together with the general rules
        // and closed accounts; otherwise only the next open page is fetched.
        if (openPagingState.isEmpty() && openAccounts.isEmpty()) {
            getPagingOpenAccountsRules()
        } else {
            // The page is appended after getEligibleAccounts returns; on failure it returns an
            // empty list, so the rows stay unchanged.
            viewModelScope.launch { openAccounts.addAll(getEligibleAccounts()) }
        }
    }

    /** One page of the open accounts' rules; a failure leaves the list as it is and marks the state failed. */
    private suspend fun getEligibleAccounts(): List<NotificationItemData> {
        // Setting Loading first makes loadOpenAccountRules ignore a second call while this request
        // runs.
        openAccountRulesState = GeneralRulesResult.LoadingState
        isLoading = true
        return try {
            // The accounts map is read for every page and passed to toItem; mapNotNull drops each
            // rule for which toItem returns null.
            val accounts = accountApi.accountsById()
            val page = notificationRepository.getPagingAccountRules(accounts.keys.toList(), AccountStatus.OPEN, openPagingState)
                .await().data.getAccountRulesDto
            // A missing page leaves an empty cursor and sets hasMore to false, so paging stops.
            openPagingState = page?.pagingState.orEmpty()
            hasMoreOpenAccountRules = page?.hasNext == true
            val items = page?.content.orEmpty().mapNotNull { it.toItem(accounts) }
            // Empty only when this page and all earlier ones gave no rows. Success lists the
            // earlier rows plus this page, because the caller appends items to openAccounts only
            // after this returns: 10 rows shown and 5 new gives Success with 15.
            openAccountRulesState = if (items.isEmpty() && openAccounts.isEmpty()) GeneralRulesResult.EmptyState
            else GeneralRulesResult.Success(openAccounts + items)
            items
        } catch (e: Throwable) {
            Logger2.e(e)
            openAccountRulesState = GeneralRulesResult.FailedState
            emptyList()
        } finally {
            // Runs on both paths, so isLoading does not stay set after a failure.
            isLoading = false
        }
    }

    /**
     * Errors become a failed Result instead of being thrown, so in getPagingOpenAccountsRules this
     * request cannot cancel the other two.
     */
    private suspend fun getGeneralRules(): Result<CategoryRuleGroup> =
        runCatching { notificationRepository.getGeneralRulesV21().await() }

    /**
     * Sends no account ids, unlike the open page request; rows still go through toItem with the
     * local accounts map.
     */
    private suspend fun getClosedAccountList(): Result<List<NotificationItemData>> = runCatching {
        val accounts = accountApi.accountsById()
        val page = notificationRepository.getPagingAccountRules(emptyList(), AccountStatus.CLOSED, closedPagingState)
            .await().data.getAccountRulesDto
        closedPagingState = page?.pagingState.orEmpty()
        hasMoreClosedAccountRules = page?.hasNext == true
        page?.content.orEmpty().mapNotNull { it.toItem(accounts) }
    }

    /**
     * Appends one page; Empty is chosen only when no page so far has given a row.
     */
    private fun updateClosedAccountsState(items: List<NotificationItemData>) {
        closedAccounts.addAll(items)
        closedAccountRulesState = if (closedAccounts.isEmpty()) SimpleResult.SimpleEmpty else SimpleResult.SimpleDone
    }

    /**
     * A failure is only logged; generalRuleGroup and generalItems keep their previous contents.
     */
    private fun handleGeneralRulesResult(result: Result<CategoryRuleGroup>) {
        result.onSuccess { group ->
            generalRuleGroup = group
            generalItems.clear()
            generalItems.addAll(group.categories.map { CategorySummaryMapper.map(it) })
        }.onFailure { Logger2.e(it) }
    }

    /**
     * getGeneralRules does not throw, so isLoading is reset on both outcomes without a finally
     * block.
     */
    private suspend fun fetchGeneralSettings() {
        isLoading = true
        handleGeneralRulesResult(getGeneralRules())
        isLoading = false
    }

    /**
     * Call before loadClosedAccountRules to start from the first page; otherwise the next page is
     * appended.
     */
    fun resetClosedAccountRules() {
        closedAccounts.clear()
        closedPagingState = ""
        hasMoreClosedAccountRules = true
        closedAccountRulesState = SimpleResult.SimpleIdle
    }

    fun loadClosedAccountRules() {
        // Returns when a page is already loading or the last page has been reached.
        if (closedAccountRulesState == SimpleResult.SimpleLoading || !hasMoreClosedAccountRules) return
        closedAccountRulesState = SimpleResult.SimpleLoading
        viewModelScope.launch {
            // On failure the collected rows, cursor and has-more flag stay as they were, so a
            // later call asks for the same page again.
            getClosedAccountList()
                .onSuccess { updateClosedAccountsState(it) }
                .onFailure { Logger2.e(it); closedAccountRulesState = SimpleResult.SimpleError }
        }
    }

    /** A row of the main list: the closed accounts row, a general category, or an open account. */
    fun selectAccount(item: NotificationItemData) {
        // The closed accounts row is checked first, so it is handled the same way on either tab.
        when {
            item.id == NotificationItemData.closedAccount.id -> {
                resetClosedAccountRules()
                loadClosedAccountRules()
                navigationEvent = NavigationEvent.ShowClosedAccounts
            }
            selectedTab == NotificationSettingsTabType.GENERAL -> {
                selectedAccount = null
                // Null when the tapped id is not in the loaded general group; the event is sent
                // anyway.
                selectedCategory = generalRuleGroup?.categories?.firstOrNull { it.id == item.id }?.toAccountSection()
                navigationEvent = NavigationEvent.ShowGeneralNotificationTypes
            }
            else -> {
                // The event is sent at once, and the category screen shows ChannelIdle until the
                // load finishes.
                selectedAccount = item
                loadAccountCategories()
                navigationEvent = NavigationEvent.ShowAccountCategories
            }
        }
    }

    /**
     * Sends no navigation event, unlike selectAccount.
     */
    fun selectClosedAccount(item: NotificationItemData) {
        selectedAccount = item
        loadAccountCategories()
    }

    private fun loadAccountCategories() {
        val account = selectedAccount ?: return
        // The id is captured before launching, so a later change of selection does not change
        // which account this request asks about.
        categoriesState = ChannelRulesResult.ChannelIdle
        viewModelScope.launch {
            runCatching { notificationRepository.getAccountCategoryRules(account.id).await() }
                .onSuccess { groups ->
                    ruleGroups = groups
                    // Empty when every group has no categories, which includes an empty list;
                    // otherwise the collector builds ChannelSuccess from ruleGroups.
                    if (groups.all { it.categories.isEmpty() }) categoriesState = ChannelRulesResult.ChannelEmpty
                    else ruleGroupChanges.emit(Unit)
                }
                .onFailure { Logger2.e(it); categoriesState = ChannelRulesResult.ChannelError }
        }
    }

    /**
     * Reloads for whichever account is selected at the time of the call.
     */
    fun retryLoadCategories() = loadAccountCategories()

    private fun updateGeneralRulesState(state: ChannelRulesResult) {
        categoriesState = state
    }

    private fun updateProfileHeader(state: ProfileHeaderUiState) {
        profileHeaderUiState = state
    }

    fun selectCategory(item: NotificationItemData?) {
        // Searches the categories of every group; a null item or an unknown id leaves
        // selectedCategory unchanged.
        val rule = ruleGroups.flatMap { it.categories }.firstOrNull { it.id == item?.id } ?: return
        selectedCategory = rule.toAccountSection()
    }

    /** Runs an update request, marking the call in flight; a failure is logged and reported through [onFailure]. */
    private fun runUpdate(request: suspend () -> Unit, onFailure: () -> Unit = {}, onSuccess: () -> Unit) {
        // Set before launching so the screen sees the call in flight at once; cleared after either
        // outcome, because runCatching stops the exception from ending the coroutine early.
        isApiCallInProgress = true
        viewModelScope.launch {
            runCatching { request() }
                .onSuccess { onSuccess() }
                .onFailure { Logger2.e(it); onFailure() }
            isApiCallInProgress = false
        }
    }

    fun setAccountNotificationsEnabled(isEnabled: Boolean) {
        val account = selectedAccount ?: return
        // On failure the switch shows its value before the change, plus an account error carrying
        // the account id, which onRuleError clears later.
        runUpdate({ notificationRepository.updateAccountRule(account.id, isEnabled).await() }, {
            selectedAccount = account.copy(ruleStatus = RuleStatusItemData(
                isOn = !isEnabled,
                updateError = settings.compose.RuleStatusUpdateError(ErrorField.ACCOUNT, account.id, true,
                    stringProvider.getResourceString(app.ids.IdGroupD.dynamicRuleUpdateError))
            ))
        }) {
            // On success the switch and summary text take the new value, the matching open row is
            // replaced, and the categories are read again.
            val updated = account.copy(ruleStatus = RuleStatusItemData(isOn = isEnabled), content2 = if (isEnabled) "On" else "Off")
            selectedAccount = updated
            val index = openAccounts.indexOfFirst { it.id == account.id }
            // A closed account is not in openAccounts, so the index is -1 and only selectedAccount
            // changes.
            if (index >= 0) openAccounts[index] = updated
            loadAccountCategories()
        }
    }

    private fun setSelectedCategoryOn(isOn: Boolean) {
        // Keeps isForCategory set; a no-op when no category is selected.
        selectedCategory = selectedCategory?.copy(ruleStatus = RuleStatusItemData(isOn = isOn, isForCategory = true))
    }

    fun setCategoryEnabled(isEnabled: Boolean) {
        val account = selectedAccount ?: return
        val category = selectedCategory ?: return
        // No failure handler is given, so a failed update is only logged and the switch keeps its
        // old value.
        runUpdate({ notificationRepository.updateAccountCategoryRule(account.id, category.id, isEnabled).await() }) {
            setSelectedCategoryOn(isEnabled)
            loadAccountCategories()
        }
    }

    fun setGeneralCategoryEnabled(isEnabled: Boolean) {
        val category = selectedCategory ?: return
        runUpdate({ notificationRepository.updateGeneralCategoryRule(category.id, isEnabled).await() }) {
            setSelectedCategoryOn(isEnabled)
            // After the update, the general rules are fetched again in a new coroutine to refresh
            // generalItems.
            viewModelScope.launch { fetchGeneralSettings() }
        }
    }

    private fun setMediumOn(item: MediumRuleTypeItemData, isOn: Boolean) {
        // Only the medium row with the same id changes; the other rows are kept.
        selectedCategory = selectedCategory?.let { category ->
            category.copy(mediumRuleList = category.mediumRuleList.map {
                if (it.id == item.id) it.copy(ruleStatus = it.ruleStatus.copy(isOn = isOn)) else it
            })
        }
    }

    fun setRuleTypeEnabled(item: MediumRuleTypeItemData, isEnabled: Boolean) {
        val account = selectedAccount ?: return
        // The request uses the item's own categoryId and medium, so only the account has to be
        // selected.
        runUpdate({ notificationRepository.updateAccountMediumRule(account.id, item.categoryId, item.medium, isEnabled).await() }) {
            setMediumOn(item, isEnabled)
        }
    }

    fun setGeneralRuleTypeEnabled(item: MediumRuleTypeItemData, isEnabled: Boolean) {
        runUpdate({ notificationRepository.updateGeneralMediumRule(item.categoryId, item.medium, isEnabled).await() }) {
            setMediumOn(item, isEnabled)
        }
    }

    fun selectDynamicRule(item: DynamicRuleTypeItemData) {
        selectedDynamicRule = item
        selectedMediumRule = item
        // Starts a fresh editor from the saved value, so Apply is off and earlier errors are gone.
        dynamicRuleState = EditDynamicRuleUiState(dynamicRuleValue = TextFieldValue(item.formattedValue))
    }

    /** Apply is on only for a non-empty value that differs from the saved one. */
    fun onDynamicRuleValueChanged(value: TextFieldValue) {
        // For a saved value of 50.00, typing 50.00 keeps Apply off, typing 60 turns it on, and
        // clearing the field turns it off; isSuccess is reset so an earlier success does not show
        // next to new text.
        dynamicRuleState = dynamicRuleState.copy(
            dynamicRuleValue = value,
            enableApplyButton = value.text.isNotEmpty() && value.text != selectedMediumRule?.formattedValue,
            isSuccess = false
        )
    }

    /** Saves the entered amount for the selected account, or for every account when [allAccounts]. */
    fun setDynamicRuleEnabled(allAccounts: Boolean) {
        val rule = selectedDynamicRule ?: return
        val category = selectedCategory ?: return
        // The typed text is normalized before it is sent; nothing is sent unless both a rule and a
        // category are selected.
        val value = app.util3.CurrencyFormatter.normalizeDecimal(dynamicRuleState.dynamicRuleValue.text)
        viewModelScope.launch {
            // An empty account id is passed when no account is selected.
            UpdateAccountDynamicRuleCoroutine(allAccounts, this@NotificationV21SettingsViewModel, category.id, rule.id, value,
                selectedAccount?.id.orEmpty()).invokeSuspend()
        }
    }

    /** Saves the entered amount for the general rule, or for every account when [allAccounts]. */
    fun setGeneralDynamicRuleEnabled(allAccounts: Boolean) {
        val rule = selectedDynamicRule ?: return
        val category = selectedCategory ?: return
        val value = app.util3.CurrencyFormatter.normalizeDecimal(dynamicRuleState.dynamicRuleValue.text)
        viewModelScope.launch {
            // Unlike the account version, no account id is passed.
            UpdateGeneralDynamicRuleCoroutine(allAccounts, this@NotificationV21SettingsViewModel, category.id, rule.id, value).invokeSuspend()
        }
    }

    /** Leaving the edit screen drops what was typed and not applied. */
    fun saveDynamicRule() {
        dynamicRuleState = EditDynamicRuleUiState()
    }

    fun onRuleError(errorField: ErrorField, ruleId: String) {
        // An editor error is cleared only when it belongs to this rule id.
        if (dynamicRuleState.updateError?.ruleId == ruleId) {
            dynamicRuleState = dynamicRuleState.copy(updateError = null)
        }
        if (errorField == ErrorField.ACCOUNT) {
            // Clears the account error from the switch while its on or off value stays.
            selectedAccount = selectedAccount?.let { it.copy(ruleStatus = it.ruleStatus?.copy(updateError = null)) }
        }
    }

    fun selectLearnMoreType(type: NotificationV21LearnMoreType) {
        learnMoreType = type
    }

    fun updateUiState(state: EditDynamicRuleUiState) {
        dynamicRuleState = state
    }

    /**
     * Keeps both fields on the same rule, as selectDynamicRule does.
     */
    fun updateSelectedMediumRule(rule: DynamicRuleTypeItemData?) {
        selectedMediumRule = rule
        selectedDynamicRule = rule
    }

    fun updateSelectedCategoryRule(rule: SelectedCategoryItemData?) {
        selectedCategory = rule
    }

    /** After an account's amount is saved, the account's categories are read again. */
    fun invokeSyncMediumRulesToCategories() {
        if (selectedAccount != null) loadAccountCategories()
    }

    /** After a general amount is saved, the general rules (and the account's, if one is open) are read again. */
    fun invokeRefreshAccountCategoryRules() {
        // The general fetch runs in its own coroutine, so it may finish before or after the
        // account reload.
        viewModelScope.launch { fetchGeneralSettings() }
        if (selectedAccount != null) loadAccountCategories()
    }

    private fun observeRuleGroupChanges() {
        viewModelScope.launch {
            // Each emission only triggers a rebuild from the current ruleGroups; an emission
            // that arrives with no selected rule is skipped.
            ruleGroupChanges.collect {
                val selected = selectedRule ?: return@collect
                // mapNotNull drops each group for which the mapper returns null.
                val rules = ruleGroups.mapNotNull { SettingsGroupMapper.map(it) }
                // Channels that the selected rule does not allow to be switched off
                val mandatoryChannels = ruleGroups.channelItemsCannotBeTurnedOff(selected)
                updateGeneralRulesState(ChannelRulesResult.ChannelSuccess(rules, mandatoryChannels))
            }
        }
    }

    fun getPagingOpenAccountsRules() {
        viewModelScope.launch {
            // getGeneralRules and getClosedAccountList return a Result and getEligibleAccounts
            // catches its own errors, so one failing request does not cancel the others inside
            // coroutineScope.
            coroutineScope {
                // The three requests run in parallel and are awaited in order
                val getEligibleAccountsDeferred = async { getEligibleAccounts() }
                val getGeneralRulesDeferred = async { getGeneralRules() }
                val getClosedAccountListDeferred = async { getClosedAccountList() }
                val eligibleAccounts = getEligibleAccountsDeferred.await()
                val generalRules = getGeneralRulesDeferred.await()
                // A failed closed page is ignored here, so closedAccountRulesState keeps its
                // previous value.
                getClosedAccountListDeferred.await().onSuccess { closedAccounts ->
                    updateClosedAccountsState(closedAccounts)
                }
                // Rows are appended only after all three requests finish, although
                // getEligibleAccounts has already put them into the Success state.
                openAccounts.addAll(eligibleAccounts)
                handleGeneralRulesResult(generalRules)
            }
        }
    }

    private fun observeUser() {
        viewModelScope.launch {
            // Each user the flow emits rebuilds the whole header.
            userFlow.collect { user ->
                val bitmap: Bitmap?
                val placeholderIcon: Int?
                // Without a profile picture the header shows a placeholder icon instead
                if (user.hasProfileImage()) {
                    // The picture arrives as Base64 text; decodeByteArray returns null for bytes
                    // it cannot decode, and then the header has neither an image nor a
                    // placeholder.
                    val bytes = Base64.decode(user.profilePicture, Base64.DEFAULT)
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    placeholderIcon = null
                } else {
                    placeholderIcon = ColorRes.defaultHeaderBackground
                    bitmap = null
                }
                updateProfileHeader(
                    ProfileHeaderUiState(
                        UserHelper.getShortDisplayName(user),
                        bitmap,
                        placeholderIcon,
                        businessChannelTextId = IconRes.defaultHeaderIcon,
                        showEditButton = false,
                        showDivider = false,
                    )
                )
            }
        }
    }

    /**
     * ACCOUNTS needs no fetch here because its rows come from the paged load; GENERAL fetches the
     * general rules again on every switch.
     */
    fun onTabChanged(tab: NotificationSettingsTabType) {
        viewModelScope.launch {
            when (tab) {
                NotificationSettingsTabType.ACCOUNTS -> Unit
                NotificationSettingsTabType.GENERAL -> fetchGeneralSettings()
            }
        }
    }
}
