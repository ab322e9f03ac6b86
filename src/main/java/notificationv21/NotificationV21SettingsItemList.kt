/*
 * Builds the lazy list behind a notification settings screen. In order, it shows an optional
 * profile header, at most one status row chosen from the permission and registration flags, the
 * tab row, and then either a loading-error item or the selected tab's notification rows. itemList
 * is the entry point and takes all state as parameters. Row clicks and settings navigation go back
 * through its callbacks, and the caller's lazyListState holds the scroll position. The two paging
 * helpers and initialLoadingErrorItem supply the smaller views that itemList places in the list.
 */
package notificationv21

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.menu2.ProfileHeader
import app.menu2.ProfileHeaderUiState
import app.ui.theme.AppTheme
import designsystem.compose.AppDivider
import settings.compose.EnablePushNotifications
import settings.compose.ManageNotificationInDevice
import settings.compose.NotificationItemData
import settings.compose.NotificationItem
import settings.compose.NotificationsNotRegisteredError

/**
 * Shows an inset divider above the accounts loading-error view, stacked from the top and centred
 * horizontally. itemList uses it as the accounts tab's paging footer when showPaging is set and
 * showFooter is not.
 */
@Composable
internal fun openAccountPagingError() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppTheme.space.medium)
        )
        OpenAccountLoadingError()
    }
}

/**
 * Shows a primary-coloured spinner centred in a full-width padded box. It is the accounts tab's
 * footer whenever showFooter is true, because that flag is checked first.
 */
@Composable
fun openAccountPagingLoading() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.space.medium),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(AppTheme.space.extraLarge),
            color = AppTheme.colors.primary
        )
    }
}

@Composable
fun itemList(
    manageNotificationsEnabled: Boolean,
    enabledDeviceNotifications: Boolean,
    notRegistered: Boolean,
    showLoadingError: Boolean,
    lazyListState: LazyListState,
    items: List<NotificationItemData>,
    showHeader: Boolean = false,
    showSwitch: Boolean = false,
    showTopBar: Boolean = false,
    showFooter: Boolean = false,
    showPaging: Boolean = false,
    selectedTab: NotificationSettingsTabType = NotificationSettingsTabType.ACCOUNTS,
    onItemClick: (NotificationItemData) -> Unit,
    navigateToDeviceSettings: () -> Unit,
    onManageNotificationClicked: () -> Unit,
    onTabChanged: (NotificationSettingsTabType) -> Unit,
    topBarState: ProfileHeaderUiState?,
) {
    LazyColumn(
        modifier = Modifier.testTag("TEST_TAG_NOTIFICATION_SETTING"),
        state = lazyListState,
    ) {
        // The header is added only when topBarState is non-null, and its edit and profile clicks
        // are no-ops here.
        topBarState?.let { state ->
            item {
                ProfileHeader(
                    modifier = Modifier.padding(vertical = AppTheme.space.small),
                    state = state,
                    backgroundColor = AppTheme.colors.surface,
                    editClick = {},
                    profileClick = {}
                )
            }
        }
        // At most one status row is emitted, with disabled push taking precedence over
        // notRegistered, and notRegistered over the device-management row. If push is enabled, the
        // app is registered and showLoadingError is true, no status row appears.
        if (!manageNotificationsEnabled) {
            item {
                EnablePushNotifications(
                    modifier = Modifier.padding(AppTheme.space.medium),
                    navigateToDeviceSettings = navigateToDeviceSettings
                )
            }
        } else if (notRegistered) {
            item { NotificationsNotRegisteredError(onManageNotificationClicked = onManageNotificationClicked) }
        } else if (!showLoadingError) {
            item {
                ManageNotificationInDevice(
                    registered = enabledDeviceNotifications,
                    onManageNotificationClicked = onManageNotificationClicked
                )
            }
        }

        item { NotificationV21SettingsTabs(selectedTab = selectedTab, onTabChanged = onTabChanged) }

        // When showTopBar is true, the whole tab body is replaced by the tab's loading-error view.
        // In that case items and the paging flags are ignored.
        if (showTopBar) {
            item { initialLoadingErrorItem(selectedTab) }
        } else {
            when (selectedTab) {
                NotificationSettingsTabType.ACCOUNTS -> {
                    itemsIndexed(items) { index, item ->
                        NotificationItem(item) { onItemClick(it) }
                        // Dividers go only between rows. For three items, indices 0 and 1 get one
                        // and index 2 does not, and an empty list emits nothing.
                        if (index < items.lastIndex) {
                            AppDivider(modifier = Modifier.padding(start = AppTheme.space.medium))
                        }
                    }

                    // Paging loading/errors
                    when {
                        // Only the first true branch runs. With showFooter and showPaging both
                        // true, only the spinner shows, and the empty-list message needs both
                        // flags false.
                        showFooter -> item { openAccountPagingLoading() }

                        showPaging -> item { openAccountPagingError() }

                        showHeader -> item {
                            // The message uses fillMaxSize only when no closed-account row follows
                            // it; otherwise it just fills the width.
                            val modifier = if (showSwitch) Modifier.fillMaxWidth() else Modifier.fillMaxSize()
                            TabIndicator(
                                modifier
                                    .padding(horizontal = AppTheme.space.large, vertical = AppTheme.space.extraLarge),
                                selectedTab.emptyListMessage()
                            )
                        }
                    }

                    if (showSwitch) {
                        item {
                            // The divider above the closed-account row follows the footer state:
                            // full width after the paging error, none after the spinner, and inset
                            // otherwise.
                            if (showPaging && !showFooter) {
                                AppDivider()
                            } else if (showFooter) {
                                // No divider in this state
                            } else {
                                AppDivider(
                                    modifier = Modifier
                                        .padding(start = AppTheme.space.medium)
                                )
                            }

                            // This row reports clicks through the same onItemClick as the list
                            // rows, so the caller tells them apart by the item data.
                            NotificationItem(itemData = NotificationItemData.closedAccount) { onItemClick(it) }
                        }
                    }
                }

                // The general tab has no paging footer, empty-list message or closed-account row,
                // so showHeader, showSwitch, showFooter and showPaging affect only the accounts
                // tab.
                NotificationSettingsTabType.GENERAL ->
                    itemsIndexed(items) { index, item ->
                        NotificationItem(item) { onItemClick(it) }
                        if (index < items.lastIndex) {
                            AppDivider(modifier = Modifier.padding(start = AppTheme.space.medium))
                        }
                    }
            }
        }
    }
}

/**
 * Maps each tab to its own loading-error view, and the exhaustive when needs a branch for every
 * tab type.
 */
@Composable
private fun initialLoadingErrorItem(tab: NotificationSettingsTabType) {
    when (tab) {
        NotificationSettingsTabType.ACCOUNTS -> OpenAccountLoadingError()
        NotificationSettingsTabType.GENERAL -> GeneralRuleLoadingError()
    }
}
