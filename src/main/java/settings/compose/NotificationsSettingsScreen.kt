/*
 * Picks which notification settings screen to draw from the current GeneralRulesResult state: a
 * loading scaffold with a spinner, the account list, an empty-list screen, or a full-screen error.
 * NotificationsSettingsScreen does the state dispatch and passes the caller's flags, list state,
 * bottom sheet state and callbacks to NotificationAccountList or the other screens.
 * NotificationAccountList builds the Scaffold with the top bar, a divider and the list. The parent
 * owns all state here, and each screen only reports user actions through the lambdas it is given.
 */
package settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.rules.state.GeneralRulesResult
import app.ui.theme.AppTheme
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus

/**
 * Draws the populated account list inside a Scaffold and passes its many flags to NotificationList
 * unchanged. It needs a ModalBottomSheetState from the caller, which the menu bottom sheet uses.
 * rulesLoading and hasClosedAccounts default to false, so a caller that leaves them out gets the
 * plain list.
 */
@Composable
fun NotificationAccountList(
    notificationItems: List<NotificationItemData>,
    lazyColumnListState: LazyListState,
    isPopulated: Boolean,
    isRulesErrorState: Boolean,
    isRegistered: Boolean,
    isEmpty: Boolean,
    isNotificationsEnabled: Boolean,
    rulesLoading: Boolean = false,
    hasClosedAccounts: Boolean = false,
    modalBottomSheetState: ModalBottomSheetState,
    accountStatus: AccountStatus,
    navigateToDeviceSettings: () -> Unit,
    onAccountSelected: (NotificationItemData) -> Unit,
    onMenuOptionClicked: () -> Unit,
    navigateToClosedAccountsList: () -> Unit,
    onBackPressed: () -> Unit,
    onManageNotificationClicked: () -> Unit
) {
    // The test tag is set only on this list Scaffold and not on the loading one, so UI tests can
    // use it to tell the loaded list from the spinner. The top bar shows its menu only when
    // isNotificationsEnabled is true. All three callers in this file pass true.
    Scaffold(
        modifier = Modifier.testTag("TEST_TAG_NOTIFICATION_SETTING"),
        topBar = {
            val toolbarTitle = stringResource(R.string.notification_settings_title)
            NotificationSettingsTopAppBar(
                title = toolbarTitle,
                showMenu = isNotificationsEnabled,
                onMenuClick = { onMenuOptionClicked() },
                onClickBack = onBackPressed
            )
        },
        snackbarHost = { SnackbarHost(it) },
        backgroundColor = AppTheme.colors.background,
        content = { paddingValues: PaddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .background(color = AppTheme.colors.background)
            ) {
                // Draws a themed line between the top bar and the list, inside the Scaffold
                // padding.
                Divider(
                    color = AppTheme.colors.divider
                )
                // The flags are passed by position here, so their order must match
                // NotificationList's parameter order. Swapping two Booleans would still compile
                // but would pass each value to the wrong parameter.
                NotificationList(
                    isPopulated,
                    isRulesErrorState,
                    isRegistered,
                    isEmpty,
                    lazyColumnListState,
                    notificationItems,
                    accountStatus,
                    rulesLoading,
                    hasClosedAccounts,
                    onItemClick = { item ->
                        onAccountSelected(item)
                    },
                    navigateToDeviceSettings = {
                        navigateToDeviceSettings()
                    },
                    onManageNotificationClicked = {
                        onManageNotificationClicked()
                    }
                )
            }
            NotificationMenuBottomSheet(modalBottomSheetState = modalBottomSheetState) {
                // The bottom sheet is placed in the content slot after the Column, so it is
                // composed on every render of the list. Its only action leads to the closed
                // accounts list.
                navigateToClosedAccountsList()
            }
        }
    )
}

/**
 * Screen shown while the rules are still loading. It has the same title as the list but gets only
 * a back callback, so the top bar has no menu handler.
 */
@Composable
fun NotificationAccountListLoading(
    onBackPressed: () -> Unit
) {
    // Box fills the space left after the Scaffold padding and centers its child, so the spinner
    // sits in the middle below the top bar.
    Scaffold(
        topBar = {
            val toolbarTitle = stringResource(R.string.notification_settings_title)
            NotificationSettingsTopAppBar(
                title = toolbarTitle,
                onClickBack = onBackPressed
            )
        },
        backgroundColor = AppTheme.colors.background,
        content = { paddingValues: PaddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                // The spinner is indeterminate because it has no progress value.
                CircularProgressIndicator()
            }
        }
    )
}

/**
 * Entry point that turns a GeneralRulesResult into one screen. The list-related parameters are
 * used only by the states that show the list. The FailedState branch uses only the refresh and
 * go-to-accounts callbacks.
 */
@Composable
fun NotificationsSettingsScreen(
    notificationItems: List<NotificationItemData>,
    dataState: GeneralRulesResult,
    accountStatus: AccountStatus,
    lazyColumnListState: LazyListState,
    isPopulated: Boolean,
    isRulesErrorState: Boolean,
    isRegistered: Boolean,
    isEmpty: Boolean,
    modalBottomSheetState: ModalBottomSheetState,
    onBackPressed: () -> Unit,
    onAccountSelected: (NotificationItemData) -> Unit,
    onAccountRuleErrorRefresh: () -> Unit,
    onGoToAccounts: () -> Unit,
    navigateToDeviceSettings: () -> Unit,
    onMenuOptionClicked: () -> Unit,
    navigateToClosedAccountsList: () -> Unit,
    onManageNotificationClicked: () -> Unit
) {
    // IdleState and CancelledState draw nothing, so the screen is blank in those states.
    when (dataState) {
        is GeneralRulesResult.IdleState -> {}

        is GeneralRulesResult.LoadingState -> {
            // The back callback is wrapped in a lambda, so back still works while loading.
            NotificationAccountListLoading(
                onBackPressed = { onBackPressed() }
            )
        }

        is GeneralRulesResult.RetryingState -> {
            // RetryingState keeps the current list on screen and sets rulesLoading to true. The
            // user can still see and pick accounts while the rules load again.
            NotificationAccountList(
                notificationItems = notificationItems,
                lazyColumnListState = lazyColumnListState,
                isPopulated = isPopulated,
                isRulesErrorState = isRulesErrorState,
                isRegistered = isRegistered,
                isEmpty = isEmpty,
                isNotificationsEnabled = true,
                rulesLoading = true,
                modalBottomSheetState = modalBottomSheetState,
                accountStatus = accountStatus,
                navigateToDeviceSettings = navigateToDeviceSettings,
                onAccountSelected = onAccountSelected,
                onMenuOptionClicked = { onMenuOptionClicked() },
                navigateToClosedAccountsList = { navigateToClosedAccountsList() },
                onBackPressed = onBackPressed,
                onManageNotificationClicked = { onManageNotificationClicked() }
            )
        }

        is GeneralRulesResult.Success, GeneralRulesResult.EmptyState -> {
            // The empty screen is chosen by the size of notificationItems, not by the isEmpty
            // flag. A Success with no items shows the empty screen, and an EmptyState with items
            // shows the list. EmptyState has no "is", so it is matched by equality with that
            // object, not by type.
            if (notificationItems.isEmpty()) {
                // No notification items to list
                EmptyNotificationList(
                    accountStatus,
                    modalBottomSheetState,
                    { onMenuOptionClicked() },
                    { navigateToClosedAccountsList() },
                    { onBackPressed() }
                )
            } else {
                // Same call as the retrying branch, but rulesLoading and hasClosedAccounts keep
                // their default of false.
                NotificationAccountList(
                    notificationItems = notificationItems,
                    lazyColumnListState = lazyColumnListState,
                    isPopulated = isPopulated,
                    isRulesErrorState = isRulesErrorState,
                    isRegistered = isRegistered,
                    isEmpty = isEmpty,
                    isNotificationsEnabled = true,
                    modalBottomSheetState = modalBottomSheetState,
                    accountStatus = accountStatus,
                    navigateToDeviceSettings = navigateToDeviceSettings,
                    onAccountSelected = onAccountSelected,
                    onMenuOptionClicked = { onMenuOptionClicked() },
                    navigateToClosedAccountsList = { navigateToClosedAccountsList() },
                    onBackPressed = onBackPressed,
                    onManageNotificationClicked = { onManageNotificationClicked() }
                )
            }
        }

        is GeneralRulesResult.FailedState -> {
            // The error screen has two buttons. The main one calls onAccountRuleErrorRefresh to
            // try again, and the second calls onGoToAccounts.
            NotificationFullScreenError(
                stringResource(R.string.notification_rules_error_title),
                stringResource(R.string.notification_rules_error_message),
                stringResource(R.string.notification_rules_error_refresh),
                onClickActionButton = { onAccountRuleErrorRefresh() },
                secondaryButtonText = stringResource(R.string.notification_rules_error_go_to_accounts),
                onClickSecondaryButton = { onGoToAccounts() }
            )
        }

        is GeneralRulesResult.DismissedState -> {
            // DismissedState shows the normal list with hasClosedAccounts set to true. It is the
            // only branch here that sets this flag.
            NotificationAccountList(
                notificationItems = notificationItems,
                lazyColumnListState = lazyColumnListState,
                isPopulated = isPopulated,
                isRulesErrorState = isRulesErrorState,
                isRegistered = isRegistered,
                isEmpty = isEmpty,
                isNotificationsEnabled = true,
                hasClosedAccounts = true,
                modalBottomSheetState = modalBottomSheetState,
                accountStatus = accountStatus,
                navigateToDeviceSettings = navigateToDeviceSettings,
                onAccountSelected = onAccountSelected,
                onMenuOptionClicked = { onMenuOptionClicked() },
                navigateToClosedAccountsList = { navigateToClosedAccountsList() },
                onBackPressed = onBackPressed,
                onManageNotificationClicked = { onManageNotificationClicked() }
            )
        }

        is GeneralRulesResult.CancelledState -> {}
    }
}
