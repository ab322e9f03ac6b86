/*
 * Shows the notification settings screen for the case where no account has notifications. It keeps
 * no state of its own. The bottom sheet's open state lives in the caller's ModalBottomSheetState,
 * and each tap goes to one of the caller's lambdas: menu, back, or view closed accounts.
 */
package settings.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ids.IdGroupD
import app.ui.theme.AppTheme
import au.com.valrevan.R
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus

/**
 * The notification settings screen when no account has notifications to list: the top bar with
 * its menu, a message naming the kind of accounts (closed or inactive ones), and the menu's
 * bottom sheet, whose one action opens the closed accounts list.
 */
@Composable
fun EmptyNotificationList(
    accountStatus: AccountStatus,
    modalBottomSheetState: ModalBottomSheetState,
    onMenuOptionClicked: () -> Unit,
    onViewClosedAccounts: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // The Scaffold passes the top bar's padding to the content, and the column applies it, so the
    // message starts below the bar.
    Scaffold(
        topBar = {
            NotificationSettingsTopAppBar(
                title = stringResource(R.string.notification_settings_title),
                showMenu = true,
                onMenuClick = onMenuOptionClicked,
                onClickBack = onBackPressed,
            )
        },
        backgroundColor = AppTheme.colors.background,
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues).fillMaxWidth()) {
            // The divider separates the top bar from the message beneath it.
            Divider(color = AppTheme.colors.divider)
            // The message is a format string, filled with the word for the account status. CLOSED
            // picks the closed word, and every other status reads as inactive.
            Text(
                text = stringResource(
                    R.string.notification_settings_empty_list,
                    stringResource(if (accountStatus == AccountStatus.CLOSED) IdGroupD.statusClosed else IdGroupD.statusInactive)
                ),
                modifier = Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp).fillMaxWidth(),
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
        }
        // The sheet's content lambda is its only action. Whether the sheet is shown depends only
        // on modalBottomSheetState.
        NotificationMenuBottomSheet(modalBottomSheetState = modalBottomSheetState) {
            // The tap goes straight to the caller, which leads to the closed accounts list.
            onViewClosedAccounts()
        }
    }
}
