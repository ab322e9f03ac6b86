/*
 * Builds the Compose UI for a notification settings screen and for an empty account list.
 * NotificationList fills a lazy column in a fixed order: a header picked from the account status
 * and registration flags, then one row per NotificationItemData with dividers between rows, then
 * optional footer items. ManageNotificationInDevice and NotificationsNotRegisteredError are two of
 * the header variants it can insert. AccountListEmptyScreen is a separate scaffolded screen whose
 * top bar and message change with the account status. Every click is passed up through callbacks,
 * and scroll position comes from the caller's LazyListState, so none of these functions keep state
 * of their own.
 */
package settings.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valrevan.service.api.gcm.model.notificationsettingsv2.AccountStatus
import icons.IconIds
import app.ids.IdGroupD
import theme.AppTheme
import settings.compose.SettingsTypography.iconSize
import androidx.compose.material.SnackbarData

/**
 * Shows one full-width row with a title, a status label chosen by registered, and a chevron. The
 * whole padded row is always clickable. The clickable parameter only decides whether a divider is
 * drawn below the row.
 */
@Composable
fun ManageNotificationInDevice(
    registered: Boolean,
    clickable: Boolean = false,
    onManageNotificationClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onManageNotificationClicked()
                }.padding(horizontal = 24.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weights 0.8, 0.1 and 0.1 add up to 1 and split the width that remains after
            // padding. For example, a 360 dp row loses 48 dp to horizontal padding, which leaves
            // 312 dp split as 249.6, 31.2 and 31.2 dp.
            Text(
                text = stringResource(IdGroupD.manageNotificationsTitle),
                modifier = Modifier.weight(0.8f),
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.captionSmall,
            )
            Text(
                text = stringResource(if (registered) IdGroupD.deviceNotificationsEnabled else IdGroupD.deviceNotificationsDisabled),
                modifier = Modifier.weight(0.1f).align(Alignment.CenterVertically),
                color = AppTheme.colors.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.captionSmall,
            )

            Icon(
                imageVector = ImageVector.vectorResource(id = IconIds.icChevron),
                contentDescription = "Icon that indicates that the notification item is clickable",
                modifier = Modifier.weight(0.1f).align(Alignment.CenterVertically),
                tint = AppTheme.colors.primary
            )
        }

        // The start inset of iconSize matches the dividers between rows in NotificationList, so
        // all the divider lines start at the same x position.
        if (clickable) {
            Divider(
                modifier = Modifier.padding(
                    start = iconSize,
                ),
                color = AppTheme.colors.border,
            )
        }
    }
}

@Composable
fun NotificationList(
    registered: Boolean,
    clickable: Boolean,
    showManage: Boolean,
    showDivider: Boolean,
    lazyColumnListState: LazyListState,
    items: List<NotificationItemData>,
    accountStatus: AccountStatus,
    showClosedError: Boolean = false,
    showNotRegistered: Boolean = false,
    showRegisteredError: Boolean = true,
    onItemClick: (NotificationItemData) -> Unit,
    navigateToDeviceSettings: () -> Unit,
    onManageNotificationClicked: () -> Unit
) {
    // The header is chosen by the first matching case, and only when the status is OPEN. An
    // unregistered device gets the enable-push prompt that leads to device settings. A registered
    // device with showManage gets the not-registered error with its manage link. Otherwise the
    // manage row appears only when showDivider is false. For example, registered=true,
    // showManage=false and showDivider=true adds no header at all.
    LazyColumn(state = lazyColumnListState) {
        if (accountStatus == AccountStatus.OPEN) {
            if (!registered) {
                item {
                    EnablePushNotifications(
                        Modifier.padding(horizontal = iconSize, vertical = iconSize)
                    ) {
                        navigateToDeviceSettings()
                    }
                }
            } else if (showManage) {
                item { NotificationsNotRegisteredError { onManageNotificationClicked() } }
            } else if (!showDivider) {
                item {
                    ManageNotificationInDevice(
                        registered,
                        clickable,
                        onManageNotificationClicked = { onManageNotificationClicked() }
                    )
                }
            }
        }

        // This is its own list item, placed after any header and before the rows. Because
        // showRegisteredError defaults to true, it is emitted unless the caller turns it off.
        if (showRegisteredError) {
            item { NotificationListLambdas.itemDividerLambda() }
        }

        // Each row and its divider share one lazy item, so they scroll and recycle together. The
        // divider is skipped only at the last index, so three items get dividers after index 0 and
        // 1. An empty list adds nothing here.
        itemsIndexed(items) { index, item ->
            NotificationItem(item) { onItemClick(it) }

            if (index < items.lastIndex) {
                Divider(
                    modifier = Modifier.padding(start = iconSize),
                    color = AppTheme.colors.border,
                )
            }
        }

        // This comes after all the rows, so it is the first footer when it is enabled.
        if (showClosedError) {
            item { NotificationListLambdas.itemLabelLambda() }
        }

        if (showNotRegistered) {
            // Explains why notifications are unavailable for a closed or otherwise inactive account
            item {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                ) {
                    Divider(
                        modifier = Modifier.padding(start = iconSize),
                        color = AppTheme.colors.border,
                    )
                    Image(
                        painter = painterResource(IconIds.icErrorBanner),
                        contentDescription = "error",
                        modifier = Modifier.padding(top = 20.dp).align(Alignment.CenterHorizontally),
                    )
                    // The outer string takes one format argument. It gets the closed label only
                    // for CLOSED and the inactive label for every other status, including OPEN if
                    // the caller sets showNotRegistered for an open account.
                    Text(
                        text = stringResource(
                            IdGroupD.accountNotificationsUnavailable,
                            stringResource(if (accountStatus == AccountStatus.CLOSED) IdGroupD.statusClosed else IdGroupD.statusInactive)
                        ),
                        modifier = Modifier.padding(iconSize).align(Alignment.CenterHorizontally),
                        color = AppTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.body,
                    )
                }
            }
        }

    }
}

/**
 * NotificationList uses this as its header for a registered device when showManage is set. Only
 * the manage text is clickable, not the whole block. The 8, 16 and 4 dp spacers set the gaps
 * around the icon and the two texts.
 */
@Composable
fun NotificationsNotRegisteredError(onManageNotificationClicked: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 18.dp),
        ) {
            Image(
                painter = painterResource(IconIds.icError),
                contentDescription = "error",
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(IdGroupD.notificationsNotRegistered),
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(horizontal = 32.dp),
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headlineMedium,
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(IdGroupD.manageNotifications),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickable {
                        onManageNotificationClicked()
                    },
                color = AppTheme.colors.informationSystem,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headlineMedium,
            )

            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * The title uses the closed-accounts string only for CLOSED, and the top bar's boolean argument is
 * true only for OPEN. The optional callbacks are wrapped in lambdas that call them with ?.invoke,
 * so the top bar and the banner always get a handler, and that handler does nothing when the
 * caller passed null.
 */
@Composable
fun AccountListEmptyScreen(
    accountStatus: AccountStatus,
    messageState: SnackbarData? = null,
    onPrimaryAction: (() -> Unit)? = null,
    onOptionalRetry: (() -> Unit)? = null,
    onBackPressed: () -> Unit,
) {
    Scaffold(
        backgroundColor = AppTheme.colors.background,
        topBar = {
            val title =
                stringResource(if (accountStatus == AccountStatus.CLOSED) IdGroupD.closedAccountsTitle else IdGroupD.accountsTitle)
            NotificationSettingsTopAppBar(
                title,
                accountStatus == AccountStatus.OPEN,
                { onPrimaryAction?.invoke() },
                { onBackPressed() },
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues),
            ) {
                Divider(color = AppTheme.colors.border)
                // Like the NotificationList footer, the message fills its single argument with the
                // closed label for CLOSED and the inactive label for any other status.
                Text(
                    text = stringResource(
                        IdGroupD.emptyAccountListMessage,
                        stringResource(if (accountStatus == AccountStatus.CLOSED) IdGroupD.statusClosed else IdGroupD.statusInactive)
                    ),
                    modifier = Modifier
                        .padding(start = 16.dp, top = 40.dp, end = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = AppTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )
            }

            if (messageState != null) {
                // The banner is added only when a SnackbarData is supplied. It is emitted in the
                // content slot after the Column.
                MessageBanner(messageState) { onOptionalRetry?.invoke() }
            }
        },
    )
}

/**
 * The item composables are held in vals of a private object, so NotificationList passes the same
 * lambda instances on every composition.
 */
private object NotificationListLambdas {
    val itemLabelLambda: @Composable () -> Unit = { NotificationItemLabel() }
    val itemDividerLambda: @Composable () -> Unit = { NotificationItemDivider() }

    @Composable
    fun NotificationItemLabel() { }

    @Composable
    fun NotificationItemDivider() { }
}
