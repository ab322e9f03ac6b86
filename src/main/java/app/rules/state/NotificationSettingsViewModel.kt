/*
 * Holds the notification-settings screens' state as Compose snapshot state and runs repository
 * calls in its own scope. That scope uses the immediate main dispatcher and a SupervisorJob, so
 * one failed launch does not cancel the others. Open and closed account rule lists load page by
 * page, each with its own paging token, has-more flag and result state. Calls depend on earlier
 * ones: selectAccount loads the account's groups into ruleGroups, selectCategory looks a category
 * up there, and selectDynamicRule seeds the amount editor. Each switch or amount save calls the
 * repository first, then patches the selected items locally and reloads the account's rules, while
 * the editor's fields live in the reducer-backed viewState.
 */
package app.rules.state

import accounts2.AccountApi
import analytics2.Analytics
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import app.devicehealth.DeviceHealthSource
import app.ids.IdGroupD
import app.notification.service.NotificationService2
import app.notification.service.NotificationStatus
import app.notificationsettings.model.CategoryRuleGroup
import app.core.SchedulerProvider
import app.util3.CurrencyFormatter
import app.util3.ResourceProvider
import au.com.valrevan.banking.settings.model.channelItemsCannotBeTurnedOff
import au.com.valrevan.repository.accounts.model.Account
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus
import kotlinx.coroutines.cancel
import notification.mapper.SettingsGroupMapper
import settings.compose.DynamicRuleTypeItemData
import settings.compose.MediumRuleTypeItemData
import settings.compose.NotificationItemData
import settings.compose.NotificationType
import settings.compose.RuleStatusItemData
import settings.compose.SelectedCategoryItemData
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import settings.compose.ErrorField
import settings.compose.RuleStatusUpdateError
import timber.log.Timber

class NotificationSettingsViewModel(
  private val repository: NotificationService2,
  private val accountApi: AccountApi,
  private val deviceHealthSource: DeviceHealthSource,
  private val stringProvider: ResourceProvider,
  private val analytics: Analytics,
  private val schedulerProvider: SchedulerProvider,
) :
  BaseViewModel<NSViewState>(reducer = NSStateReducer(), initialState = NSViewState()),
  NotificationSettingsEventListener , CoroutineScope by CoroutineScope(
    Dispatchers.Main.immediate +
      SupervisorJob() +
      CoroutineName("NotificationSettingsViewModel")
  ) {

  /**
   * Only read and written through getAccountStatus and setAccountStatus; both loaders send fixed
   * statuses instead.
   */
  private var status by mutableStateOf(AccountStatus.OPEN)
  private var openState by mutableStateOf<GeneralRulesResult>(GeneralRulesResult.IdleState)
  private var closedState by mutableStateOf<SimpleResult>(SimpleResult.SimpleIdle)
  private var rulesState by mutableStateOf<ChannelRulesResult>(ChannelRulesResult.ChannelIdle)
  private var selectedAccount by mutableStateOf<NotificationItemData?>(null)
  private var selectedCategory by mutableStateOf<SelectedCategoryItemData?>(null)
  private var selectedMedium by mutableStateOf<DynamicRuleTypeItemData?>(null)
  private var learnMore by mutableStateOf(NotificationType.NOTIFICATIONS)
  private var deviceNotificationsEnabled by mutableStateOf(true)
  private var pushRegistered by mutableStateOf(false)
  private var pushNotRegistered by mutableStateOf(false)
  private var pushStatusLoading by mutableStateOf(true)
  /**
   * Token from the last page, sent with the next request; the clear functions reset it to empty.
   */
  private var openPagingState = ""
  private var closedPagingState = ""
  /**
   * Set false once a page reports no next page, after which the loaders return at once.
   */
  private var hasMoreOpen = true
  private var hasMoreClosed = true
  /**
   * Groups from the last successful reloadAccountRules; selectCategory searches them, so it finds
   * nothing before the first load completes.
   */
  private var ruleGroups: List<CategoryRuleGroup> = emptyList()
  /**
   * Snapshot lists, so Compose sees each appended page.
   */
  private val openAccounts = mutableStateListOf<NotificationItemData>()
  private val closedAccounts = mutableStateListOf<NotificationItemData>()

  fun getAccountStatus(): AccountStatus = status
  fun setAccountStatus(accountStatus: AccountStatus) { status = accountStatus }
  fun getViewState(): GeneralRulesResult = openState
  fun getLoadState(): SimpleResult = closedState
  fun getListState(): List<NotificationItemData> = openAccounts
  fun getClosedAccountRules(): List<NotificationItemData> = closedAccounts
  /** Another page of open accounts can be fetched. */
  fun hasNextClosed(): Boolean = hasMoreOpen
  fun hasMoreClosedAccounts(): Boolean = hasMoreClosed
  /** The device lets the app post notifications. */
  fun getIsLoading(): Boolean = deviceNotificationsEnabled
  /** This device is registered for push notifications. */
  fun isUpdating2(): Boolean = pushRegistered
  /** This device is known not to be registered: the list shows the not-registered message. */
  fun isHasError(): Boolean = pushNotRegistered
  /** The push registration status is still being read. */
  fun isLoadingNotificationStatus2(): Boolean = pushStatusLoading
  fun getSelectedCategory(): NotificationItemData? = selectedAccount
  fun getAccountRules(): ChannelRulesResult = rulesState
  fun getNotificationTypes(): SelectedCategoryItemData? = selectedCategory
  fun getMedium(): DynamicRuleTypeItemData? = selectedMedium
  fun getLearnMoreType(): NotificationType = learnMore
  fun setLearnMoreTypeValue(type: NotificationType) { learnMore = type }

  /** The edit screen's state, read from the view state. */
  fun getUiState(): EditDynamicRuleUiState = EditDynamicRuleUiState(
    dynamicRuleValue = viewState.dynamicRuleInput.value,
    enableApplyButton = viewState.enableApplyButton,
    isApplyButtonLoading = viewState.isApplyButtonLoading,
    enableApplyToAllAccountsButton = viewState.updateAllAccountsRulesFlag,
    isApplyToAllAccountsLoading = viewState.isApplyToAllAccountsLoading,
    updateError = viewState.updateError,
    isSuccess = viewState.isDynamicRuleUpdated
  )

  /**
   * Both reads run in one coroutine. A failed device read counts as enabled, a failed push read
   * leaves both push flags unchanged, and the loading flag is cleared either way.
   */
  fun checkDevicePushNotificationStatus() {
    launch {
      deviceNotificationsEnabled = runCatching { deviceHealthSource.notificationStatus.await() }.getOrDefault(true)
      runCatching { repository.getPushNotificationStatus().await() }.onSuccess { status ->
        // DisabledStatus is the registered state (as the other settings screens read it).
        pushRegistered = status is NotificationStatus.DisabledStatus
        pushNotRegistered = status is NotificationStatus.EnabledStatus
      }
      pushStatusLoading = false
    }
  }

  /**
   * Keeps the loading state up until checkDevicePushNotificationStatus runs again and clears it.
   */
  fun onAppDetailsSettingsOpened() {
    pushStatusLoading = true
  }

  /**
   * After this, the next startLoadingRules starts from the first page and shows LoadingState
   * again.
   */
  fun clearOpenPagingState() {
    openAccounts.clear()
    openPagingState = ""
    hasMoreOpen = true
    openState = GeneralRulesResult.IdleState
  }

  fun clearClosedPagingState() {
    closedAccounts.clear()
    closedPagingState = ""
    hasMoreClosed = true
    closedState = SimpleResult.SimpleIdle
  }

  /** Loads the next page of the open accounts' rules (the first page shows the full-screen loading). */
  override fun startLoadingRules() {
    // This guard stops overlapping loads and ends the call once no next page is left.
    if (openState is GeneralRulesResult.LoadingState || openState is GeneralRulesResult.RetryingState || !hasMoreOpen) return
    // Example: with no rows yet the state is LoadingState; with rows from earlier pages it is
    // RetryingState, which marks a further page loading.
    openState = if (openAccounts.isEmpty()) GeneralRulesResult.LoadingState else GeneralRulesResult.RetryingState
    launch {
      try {
        // The account ids filter the request, and the same map is passed to toItem; entries it
        // maps to null are dropped.
        val accounts = accountApi.accountsById()
        val page = repository.getPagingAccountRules(accounts.keys.toList(), AccountStatus.OPEN, openPagingState)
          .await().data.getAccountRulesDto
        // A null page clears the token and sets hasMoreOpen false, which ends paging.
        openPagingState = page?.pagingState.orEmpty()
        hasMoreOpen = page?.hasNext == true
        openAccounts.addAll(page?.content.orEmpty().mapNotNull { it.toItem(accounts) })
        // Success carries a copy of all rows gathered so far, not just this page.
        openState = if (openAccounts.isEmpty()) GeneralRulesResult.EmptyState else GeneralRulesResult.Success(openAccounts.toList())
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        Timber.e(e)
        openState = GeneralRulesResult.FailedState
      }
    }
  }

  override fun loadPagingClosedAccountRules() {
    // Unlike the open loader, this one sends an empty id list, and a single SimpleLoading state
    // covers every page, including the first.
    if (closedState == SimpleResult.SimpleLoading || !hasMoreClosed) return
    closedState = SimpleResult.SimpleLoading
    launch {
      try {
        val accounts = accountApi.accountsById()
        val page = repository.getPagingAccountRules(emptyList(), AccountStatus.CLOSED, closedPagingState)
          .await().data.getAccountRulesDto
        closedPagingState = page?.pagingState.orEmpty()
        hasMoreClosed = page?.hasNext == true
        closedAccounts.addAll(page?.content.orEmpty().mapNotNull { it.toItem(accounts) })
        closedState = if (closedAccounts.isEmpty()) SimpleResult.SimpleEmpty else SimpleResult.SimpleDone
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        Timber.e(e)
        closedState = SimpleResult.SimpleError
      }
    }
  }

  fun selectAccount(item: NotificationItemData) {
    selectedAccount = item
    reloadAccountRules()
  }

  /** Reads the selected account's category rules; the mandatory channels show while the account's notifications are off. */
  fun reloadAccountRules() {
    val account = selectedAccount ?: return
    // This resets to idle rather than a loading state, so the previous groups are gone until the
    // result arrives.
    rulesState = ChannelRulesResult.ChannelIdle
    launch {
      try {
        ruleGroups = repository.getAccountCategoryRules(account.id).await()
        // Groups that the mapper returns null for are dropped; if none remain the screen shows
        // ChannelEmpty.
        val groups = ruleGroups.mapNotNull { SettingsGroupMapper.map(it) }
        rulesState = if (groups.isEmpty()) ChannelRulesResult.ChannelEmpty
        else ChannelRulesResult.ChannelSuccess(groups, ruleGroups.channelItemsCannotBeTurnedOff(account))
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        Timber.e(e)
        rulesState = ChannelRulesResult.ChannelError
      }
    }
  }

  fun selectCategory(item: NotificationItemData) {
    // An unknown id, or a call made before the groups have loaded, sets selectedCategory to null.
    selectedCategory = ruleGroups.flatMap { it.categories }.firstOrNull { it.id == item.id }?.toAccountSection()
  }

  /** Clears a shown update error once the screen has shown it. */
  fun updateAccountRule(errorField: ErrorField, ruleId: String) {
    if (viewState.updateError?.ruleId == ruleId) postViewState(viewState.copy(updateError = null))
    // The account switch's error lives on selectedAccount rather than in viewState, so it is
    // cleared separately.
    if (errorField == ErrorField.ACCOUNT) {
      selectedAccount = selectedAccount?.let { it.copy(ruleStatus = it.ruleStatus?.copy(updateError = null)) }
    }
  }

  /** Switches the selected account's notifications on or off. */
  fun setCategoryNotificationsEnabled(enabled: Boolean) {
    // The account is captured before launch, so the success and failure copies are both built from
    // the row as it was at call time.
    val account = selectedAccount ?: return
    launch {
      try {
        repository.updateAccountRule(account.id, enabled).await()
        // A new RuleStatusItemData drops any earlier error. The row is also replaced in the open
        // list when present, so that list shows the new state without paging again.
        val updated = account.copy(ruleStatus = RuleStatusItemData(isOn = enabled), content2 = if (enabled) "On" else "Off")
        selectedAccount = updated
        val index = openAccounts.indexOfFirst { it.id == account.id }
        if (index >= 0) openAccounts[index] = updated
        reloadAccountRules()
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        Timber.e(e)
        // On failure the switch shows the opposite position with an ACCOUNT error, which
        // updateAccountRule clears.
        selectedAccount = account.copy(ruleStatus = RuleStatusItemData(isOn = !enabled,
          updateError = RuleStatusUpdateError(ErrorField.ACCOUNT, account.id, true,
            stringProvider.getResourceString(IdGroupD.dynamicRuleUpdateError))))
      }
    }
  }

  /** Switches the selected category on or off for the selected account. */
  fun setNotificationTypesEnabled(enabled: Boolean) {
    val account = selectedAccount ?: return
    val category = selectedCategory ?: return
    launch {
      // Only success changes state; a failure is just logged, leaving selectedCategory as it was.
      runCatching { repository.updateAccountCategoryRule(account.id, category.id, enabled).await() }
        .onSuccess {
          selectedCategory = selectedCategory?.copy(ruleStatus = RuleStatusItemData(isOn = enabled, isForCategory = true))
          reloadAccountRules()
        }
        .onFailure { Timber.e(it) }
    }
  }

  /** Switches one channel (push, email, SMS) of the selected category on or off. */
  fun setNotificationTypeEnabled(item: MediumRuleTypeItemData, enabled: Boolean) {
    val account = selectedAccount ?: return
    launch {
      runCatching { repository.updateAccountMediumRule(account.id, item.categoryId, item.medium, enabled).await() }
        .onSuccess {
          selectedCategory = selectedCategory?.let { category ->
            category.copy(mediumRuleList = category.mediumRuleList.map {
              // Only the matching channel is changed. Unlike the category switch, no reload
              // follows.
              if (it.id == item.id) it.copy(ruleStatus = it.ruleStatus.copy(isOn = enabled)) else it
            })
          }
        }
        .onFailure { Timber.e(it) }
    }
  }

  fun selectDynamicRule(item: DynamicRuleTypeItemData) {
    selectedMedium = item
    // Replaces the whole view state, which clears earlier errors, loading flags and the success
    // flag, and starts the field at the saved formatted value.
    postViewState(NSViewState(dynamicRuleInput = DynamicRuleInput(TextFieldValue(item.formattedValue))))
  }

  /** Apply is on only for a non-empty value that differs from the saved one. */
  fun onTextFieldChanged(value: TextFieldValue) {
    // Example: with "50" saved, typing "50" disables Apply and "60" enables it; any edit also
    // clears the success flag.
    postViewState(viewState.copy(
      dynamicRuleInput = DynamicRuleInput(value),
      enableApplyButton = value.text.isNotEmpty() && value.text != selectedMedium?.formattedValue,
      isDynamicRuleUpdated = false
    ))
  }

  /** Saves the entered amount for the selected account, or for every account when [allAccounts]. */
  fun setDynamicRuleEnabled(allAccounts: Boolean) {
    val rule = selectedMedium ?: return
    val category = selectedCategory ?: return
    // With no selected account the id is empty; the all-accounts path never sends it.
    updateAccountDynamicRule(allAccounts, selectedAccount?.id.orEmpty(), category.id, rule.id,
      CurrencyFormatter.normalizeDecimal(viewState.dynamicRuleInput.amount))
  }

  fun resetViewState() {
    postViewState(NSViewState())
  }

  private fun postSelectedMedium(rule: DynamicRuleTypeItemData?) {
    selectedMedium = rule
  }

  private fun postSelectedCategory(category: SelectedCategoryItemData?) {
    selectedCategory = category
  }

  /** After an amount is saved, the account's categories are read again. */
  private fun onDynamicRuleUpdateCompleted() {
    if (selectedAccount != null) reloadAccountRules()
  }

  override fun onCleared() {
    // Cancels this class's own scope, which stops any running loads or saves before the base
    // cleanup runs.
    cancel()
    super.onCleared()
  }

  private fun updateAccountDynamicRule(
    updateAllAccounts: Boolean,
    accountId: String,
    categoryId: String,
    ruleId: String,
    amount: String
  ) {
    launch {
      try {
        // A cancellation during this wait goes to the CancellationException branch and then the
        // finally block, with no request sent.
        delay(250)
        if (updateAllAccounts) {
          postViewState(
            viewState.copy(
              enableApplyButton = false,
              isApplyToAllAccountsLoading = true
            )
          )
          repository.updateAllAccountDynamicRule(categoryId, ruleId, amount).await()
        } else {
          // This posts updateAllAccountsRulesFlag false (updateAllAccounts is false here), turning
          // off apply-to-all while the single save runs; finally sets it back to true.
          postViewState(
            viewState.copy(
              isApplyButtonLoading = true,
              updateAllAccountsRulesFlag = updateAllAccounts
            )
          )
          repository.updateAccountDynamicRule(accountId, categoryId, ruleId, amount).await()
        }

        // The amount is read from the view state again, and a blank normalized value becomes "0"
        // before parsing, so toBigDecimal gets a number.
        val formattedAmount =
          CurrencyFormatter.normalizeDecimal(viewState.dynamicRuleInput.amount).ifBlank { "0" }
        val displayValue = CurrencyFormatter.normalizeDecimal(
          CurrencyFormatter.formatAmount(formattedAmount.toBigDecimal(), null, false, false)
        )
        // a zero amount leaves no entered value to show
        val formattedValue =
          if (displayValue.toBigDecimal().compareTo(BigDecimal.ZERO) != 0) {
            viewState.dynamicRuleInput.amount
          } else {
            ""
          }
        // Both the selected rule and the category's copy of it take the new value and
        // formattedValue, so either view shows the saved amount before the reload finishes.
        val monetaryRuleSelected = selectedMedium?.let {
          it.copy(
            value = displayValue, formattedValue = formattedValue
          )
        }

        postSelectedMedium(monetaryRuleSelected)

        val updateSelectedCategory = selectedCategory?.let {
          it.copy(
            dynamicRule = selectedCategory?.dynamicRule?.let { dynamicRuleTypeItemData ->
              dynamicRuleTypeItemData.copy(
                value = displayValue,
                formattedValue = formattedValue
              )
            }
          )
        }
        postSelectedCategory(updateSelectedCategory)

        postViewState(
          viewState.copy(
            isDynamicRuleUpdated = true
          )
        )
      } catch (exception: CancellationException) {
        // cancellation is not reported as an error
      } catch (exception: Throwable) {
        Timber.e(exception)
        // On failure the category's rule is posted again with its earlier values, with the value
        // passed through normalizeDecimal. The error is keyed by ruleId so that updateAccountRule
        // can clear it.
        selectedCategory?.dynamicRule?.let { previousRule ->
          postSelectedCategory(
            selectedCategory?.let {
              it.copy(
                dynamicRule = selectedCategory?.dynamicRule?.copy(
                  value = CurrencyFormatter.normalizeDecimal(previousRule.value),
                  formattedValue = previousRule.formattedValue
                )
              )
            }
          )
        }
        postViewState(
          viewState.copy(
            updateError = RuleStatusUpdateError(
              ErrorField.DYNAMIC, ruleId, true, stringProvider.getResourceString(
                IdGroupD.dynamicRuleUpdateError
              )
            )
          )
        )
      } finally {
        // finally runs after success, failure and cancellation, so the loading flags are always
        // cleared. Apply is checked again against selectedMedium, so after a successful
        // all-accounts save of a non-zero amount it turns off.
        if (updateAllAccounts) {
          postViewState(
            viewState.copy(
              enableApplyButton = viewState.dynamicRuleInput.amount.isNotEmpty() &&
                selectedMedium?.formattedValue != viewState.dynamicRuleInput.amount,
              isApplyToAllAccountsLoading = false
            )
          )
        } else {
          postViewState(
            viewState.copy(
              isApplyButtonLoading = false,
              updateAllAccountsRulesFlag = true
            )
          )
        }
        // Runs after every outcome and reloads the groups whenever an account is selected.
        onDynamicRuleUpdateCompleted()
      }
    }
  }
}
