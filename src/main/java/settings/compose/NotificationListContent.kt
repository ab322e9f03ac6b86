package settings.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ids.IdGroupD
import app.ui.theme.AppTheme
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus

/**
 * The body of an accounts' notification list: a spinner while [showLoadingScreen], else an
 * optional row with the switch that allows notifications for all accounts, then either the
 * empty-list message ([showEmptyScreen]) or the account rows (hidden while
 * [isAccountSectionCollapsed]), with dividers between them. A tap on a row of a closed account
 * goes to [onClosedAccountClicked], any other to [onAccountClicked]. With [scrollToTop] the list
 * goes back to its first row when the items change.
 */
@Composable
internal fun NotificationListContent(
    globalNotificationsOn: Boolean,
    isLoading: Boolean,
    isAccountSectionCollapsed: Boolean,
    showGlobalToggle: Boolean,
    lazyListState: LazyListState,
    notificationItems: List<NotificationItemData>,
    accountStatus: AccountStatus,
    showLoadingScreen: Boolean,
    showEmptyScreen: Boolean,
    scrollToTop: Boolean,
    onClosedAccountClicked: (NotificationItemData) -> Unit,
    onAccountClicked: (NotificationItemData) -> Unit,
    onAccountNotificationsToggled: (Boolean) -> Unit,
) {
    if (showLoadingScreen) {
        NotificationSettingsProgressIndicator()
        return
    }
    if (scrollToTop) {
        LaunchedEffect(notificationItems) { lazyListState.scrollToItem(0) }
    }
    LazyColumn(state = lazyListState) {
        if (showGlobalToggle) {
            item {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(IdGroupD.allowNotificationsLabel),
                        modifier = Modifier.weight(1f),
                        color = AppTheme.colors.onSurface,
                        style = AppTheme.typography.body,
                    )
                    // The switch can't be flipped again while the last change is still being saved.
                    NotificationSwitch(
                        checked = globalNotificationsOn,
                        enabled = !isLoading,
                        onCheckedChange = onAccountNotificationsToggled,
                    )
                }
            }
        }
        if (showEmptyScreen) {
            item {
                Text(
                    text = stringResource(
                        IdGroupD.emptyAccountListMessage,
                        stringResource(if (accountStatus == AccountStatus.CLOSED) IdGroupD.statusClosed else IdGroupD.statusInactive)
                    ),
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 40.dp, end = 16.dp),
                    color = AppTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )
            }
        } else if (!isAccountSectionCollapsed) {
            itemsIndexed(notificationItems) { index, item ->
                NotificationItem(item) { clicked ->
                    if (accountStatus == AccountStatus.CLOSED) onClosedAccountClicked(clicked) else onAccountClicked(clicked)
                }
                if (index < notificationItems.lastIndex) {
                    Divider(modifier = Modifier.padding(start = 24.dp), color = AppTheme.colors.border)
                }
            }
        }
    }
}
