package notificationv21

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import designsystem.compose.AppDivider as divider
import settings.compose.NotificationItemData
import settings.compose.NotificationSettingsProgressIndicator
import settings.compose.NotificationSettingsTopAppBar
import app.menu2.ProfileHeaderUiState
import resources.R
import app.rules.state.GeneralRulesResult
import theme.AppTheme

/**
 * Builds the notification settings screen from the rules result and the list state: a scaffold
 * whose top bar back action calls onDismiss, and a body chosen by the type and flags of dataState.
 * All callbacks default to no-ops, while profileHeader has no default and may be null; it is
 * forwarded as the list's topBarState.
 */
@Composable
fun NotificationV21SettingsScreen(
    dataState: GeneralRulesResult,
    selectedTab: NotificationSettingsTabType,
    lazyColumnListState: LazyListState,
    notificationItems: List<NotificationItemData>,
    showGeneralSection: Boolean = false,
    showAccountsSection: Boolean,
    showAccountsFooter: Boolean,
    showOpenAccount: Boolean,
    showDarkProfile: Boolean,
    onAction: () -> Unit = { },
    onItemClick: (NotificationItemData) -> Unit = { },
    onDismiss: () -> Unit = { },
    onConfirm: () -> Unit = { },
    onTabSelected: (NotificationSettingsTabType) -> Unit = { },
    profileHeader: ProfileHeaderUiState?
) {
    // The content padding from the scaffold is applied to the Column so the body starts below the
    // top bar instead of underneath it.
    Scaffold(
        backgroundColor = AppTheme.colors.background,
        topBar = {
            NotificationSettingsTopAppBar(
                title = stringResource(R.string.notification_settings_title),
                false,
                onClickBack = onDismiss
            )
        },
        snackbarHost = { SnackbarHost(it) },
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .background(AppTheme.colors.background)
            ) {
                when {
                    // A cancelled result shows only the progress indicator and no list; every
                    // other state, including loading and failed, falls through to itemList.
                    dataState is GeneralRulesResult.CancelledState -> {
                        NotificationSettingsProgressIndicator()
                    }
                    else -> {
                        // The divider is drawn only once loading has finished, whether the result
                        // succeeded or failed.
                        if (!dataState.isLoading) {
                            divider()
                        }
                        // Flags are derived from dataState and the item count. With a failed
                        // result and three items, showPaging is true and showTopBar false; with a
                        // failed result and no items, showTopBar is true instead. While loading,
                        // showSwitch is false and showFooter true; showFooter can also be forced
                        // by showGeneralSection. The callbacks are renamed on the way: onAction
                        // becomes navigateToDeviceSettings and onConfirm becomes
                        // onManageNotificationClicked.
                        itemList(
                            manageNotificationsEnabled = showAccountsFooter,
                            enabledDeviceNotifications = showDarkProfile,
                            notRegistered = showOpenAccount,
                            showLoadingError = dataState.isFailed,
                            lazyListState = lazyColumnListState,
                            items = notificationItems,
                            // The empty state is only shown once the rules have arrived and there is nothing to list
                            showHeader = (dataState is GeneralRulesResult.Success ||
                                dataState is GeneralRulesResult.EmptyState) && notificationItems.isEmpty(),
                            showSwitch = !dataState.isLoading && !dataState.isFailed,
                            showTopBar = dataState.isFailed && notificationItems.isEmpty(),
                            showFooter = dataState.isLoading || showGeneralSection,
                            showPaging = dataState.isFailed && notificationItems.isNotEmpty(),
                            selectedTab = selectedTab,
                            onItemClick = onItemClick,
                            navigateToDeviceSettings = onAction,
                            onManageNotificationClicked = onConfirm,
                            onTabChanged = onTabSelected,
                            topBarState = profileHeader
                        )
                    }

                }
            }
        }
    )
}

/**
 * Shows a centred, secondary-coloured message for an empty list. The default modifier fills the
 * width and adds theme horizontal and top padding; passing any modifier replaces all of that
 * spacing rather than adding to it.
 */
@Composable
fun OpenSettingsEmptyListStatus(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = AppTheme.space.horizontalPadding,
            end = AppTheme.space.horizontalPadding,
            top = AppTheme.space.topPadding
        ),
    message : String
) {
    // The message goes in as the first positional argument of Text, with theme body typography.
    Text(
        message,
        modifier = modifier,
        color = AppTheme.colors.textSecondary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body
    )
}
