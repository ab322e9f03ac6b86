package settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ids.IdGroupD
import app.rules.state.SimpleResult
import app.ui.theme.AppTheme
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus

/**
 * A composable that displays a list of closed accounts.
 *
 * This composable manages the display of closed accounts based on the given data state.
 * It handles loading, cancelled, pending, done, error, idle, and empty states by selecting
 * the appropriate composable function to render the account list.
 *
 * @param notificationItems The list of closed notification items to display.
 * @param enabled Whether the notifications should be enabled.
 * @param lazyColumnListState The state of the lazy column list.
 * @param dataState The current [SimpleResult] value.
 * @param accountStatus The current [AccountStatus] of the accounts.
 * @param onBackPressed Callback for when the back button is pressed.
 * @param onClosedAccountClicked Callback for when a closed account is clicked.
 * @param onClosedAccountErrorRefresh Callback for when the refresh button on the error screen is clicked.
 * @param onGoToAccounts Callback for when the go-to-accounts action on the error screen is clicked.
 */
@Composable
internal fun ClosedAccountsList(
    notificationItems: List<NotificationItemData>,
    enabled: Boolean,
    lazyColumnListState: LazyListState,
    dataState: SimpleResult,
    accountStatus: AccountStatus,
    onBackPressed: () -> Unit,
    onClosedAccountClicked: (NotificationItemData) -> Unit,
    onClosedAccountErrorRefresh: () -> Unit,
    onGoToAccounts: () -> Unit
) {
    when (dataState) {
        is SimpleResult.SimpleLoading -> {
            // Nothing is shown in this state
        }

        is SimpleResult.SimpleCancelled -> {
            NotificationAccountListLoading { onBackPressed() }
        }

        is SimpleResult.SimplePending -> {
            // Pending keeps the current items on screen under a loading overlay, so the list does
            // not vanish while a request is in flight.
            ClosedAccountList(
                notificationItems,
                enabled,
                lazyColumnListState,
                showLoadingScreen = true,
                onBackPressed = { onBackPressed() },
                onClosedAccountClicked = { onClosedAccountClicked(it) }
            )
        }

        is SimpleResult.SimpleDone, is SimpleResult.SimpleIdle -> {
            // Whether the request is done or not yet made, the item count decides the screen. Zero
            // items shows the empty screen for the caller's accountStatus, which has a back action
            // but no top bar list.
            if (notificationItems.isEmpty()) {
                AccountListEmptyScreen(accountStatus) { onBackPressed() }
            } else {
                ClosedAccountList(
                    notificationItems,
                    enabled,
                    lazyColumnListState,
                    onBackPressed = { onBackPressed() },
                    onClosedAccountClicked = { onClosedAccountClicked(it) }
                )
            }
        }

        is SimpleResult.SimpleError -> {
            NotificationFullScreenError(
                stringResource(IdGroupD.closedAccountsErrorTitle),
                stringResource(IdGroupD.closedAccountsErrorMessage),
                stringResource(IdGroupD.closedAccountsErrorRefresh),
                onClickActionButton = { onClosedAccountErrorRefresh() },
                secondaryButtonText = stringResource(IdGroupD.closedAccountsGoToAccounts),
                onClickSecondaryButton = { onGoToAccounts() }
            )
        }

        is SimpleResult.SimpleEmpty -> {
            // Unlike the empty branch above, this keeps the top bar and list container and lets
            // the list content draw its own empty state.
            ClosedAccountList(
                notificationItems,
                enabled,
                lazyColumnListState,
                showEmptyScreen = true,
                onBackPressed = { onBackPressed() },
                onClosedAccountClicked = { onClosedAccountClicked(it) }
            )
        }
    }
}

/**
 * Renders the list of closed accounts.
 *
 * This composable sets up the main container and includes the top bar and the list content.
 *
 * @param notificationItems The list of closed notification items to display.
 * @param enabled Whether notifications are globally enabled.
 * @param lazyColumnListState The state of the lazy column list.
 * @param showLoadingScreen Whether to show the loading screen.
 * @param showEmptyScreen Whether to show the empty screen.
 * @param onBackPressed Function to call when the back button is pressed.
 * @param onClosedAccountClicked Function to call when a closed account is clicked.
 */
@Composable
internal fun ClosedAccountList(
    notificationItems: List<NotificationItemData>,
    enabled: Boolean,
    lazyColumnListState: LazyListState,
    showLoadingScreen: Boolean = false,
    showEmptyScreen: Boolean = false,
    onBackPressed: () -> Unit,
    onClosedAccountClicked: (NotificationItemData) -> Unit
) {
    // The top bar title is always the closed-accounts title, whatever state led here.
    Scaffold(
        topBar = {
            NotificationSettingsTopAppBar(
                stringResource(IdGroupD.closedAccountsTitle)
            ) { onBackPressed() }
        },
        backgroundColor = AppTheme.colors.backgroundPrimary()
    ) { paddingValues: PaddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(AppTheme.colors.backgroundSecondary())
        ) {
            // The divider separates the top bar from the list content.
            Divider(color = AppTheme.colors.divider())
            // The list is read-only here. The global toggle is hidden, the toggle and open-account
            // callbacks do nothing, and accountStatus is fixed to CLOSED rather than taken from
            // the caller. isLoading stays false because loading is shown only through
            // showLoadingScreen.
            NotificationListContent(
                globalNotificationsOn = enabled,
                isLoading = false,
                isAccountSectionCollapsed = false,
                showGlobalToggle = false,
                lazyListState = lazyColumnListState,
                notificationItems = notificationItems,
                accountStatus = AccountStatus.CLOSED,
                showLoadingScreen = showLoadingScreen,
                showEmptyScreen = showEmptyScreen,
                scrollToTop = false,
                onClosedAccountClicked = { onClosedAccountClicked(it) },
                onAccountClicked = {},
                onAccountNotificationsToggled = {}
            )
        }
    }
}
