/*
 * Shows a full-screen picker over uiState.accounts where the user selects one account by its macId
 * and confirms it with a sticky add button that passes that id to onClickAdd. The selection lives
 * in saveable state, so it survives configuration changes. A LaunchedEffect keyed on the account
 * list resets the selection to the first account whenever the chosen id is no longer in the list.
 * System back and the top-bar close icon both call onClickClose. Each row shows a title with the
 * alias or id, an avatar sized by profile count, a channel label, the username and a checkmark.
 */
package authenticator.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.compose.AppDivider
import mqui.compose.AvatarSize
import components.stickyButton
import icons.IconResources
import profile.MacAvatar
import profile.MacAvatarUiState
import mqui.unapproved.compose.MqCheckmark as Checkmark
import mqui.unapproved.compose.CheckboxDefaults as CheckmarkDefaults
import strings.HardstopStrings
import theme.AppTheme

/**
 * Stateless toward its caller: the screen reports only the chosen macId on add, or a close
 * request, and keeps the selection internally.
 */
@Composable
fun AddWhichMacToAuthenticatorUi(
    onClickAdd: (String) -> Unit,
    onClickClose: () -> Unit,
    uiState: AddWhichMacToAuthenticatorUiState,
) {
    // Holds the selected account's macId, or null when nothing is selected; it starts as null and
    // is restored after recreation by rememberSaveable.
    var selectedValue by rememberSaveable { mutableStateOf<String?>(null) }
    // Keep the selection valid: fall back to the first account when the selected one is gone
    LaunchedEffect(uiState.accounts) {
        // Example: with accounts A and B and nothing selected, no macId equals null, so A is
        // selected. If B is selected and B later leaves the list, the selection moves to A. An
        // empty list makes firstOrNull return null, which clears the selection.
        if (uiState.accounts.none { it.macId == selectedValue }) {
            selectedValue = uiState.accounts.firstOrNull()?.macId
        }
    }

    // Intercepts the system back press so it routes through the same close callback as the icon
    // instead of the default back behaviour.
    BackHandler { onClickClose() }

    Scaffold(
        topBar = {
            CloseIconButton(onClickClose)
        },
        bottomBar = {
            stickyButton(
                text = stringResource(HardstopStrings.addButtonText),
                onClick = { selectedValue?.let {
                    // Reached only when a selection exists, so with an empty account list the add
                    // button does nothing.
                    onClickAdd(it)
                } },
            )
        },
        backgroundColor = AppTheme.colors.background,
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding),
            contentPadding = PaddingValues(horizontal = AppTheme.space.spaceMd, vertical = AppTheme.space.spaceLg),
        ) {
            // The warning text is the list's first item, so it scrolls together with the accounts
            // rather than staying fixed.
            item {
                Text(
                    modifier = Modifier,
                    text = stringResource(HardstopStrings.authenticatorWarning),
                    color = AppTheme.colors.textBody,
                    style = AppTheme.typography.bodyStyle,
                )
                Spacer(modifier = Modifier.height(AppTheme.space.spaceLg))
            }
            // The index is needed only to decide whether a divider follows this row.
            itemsIndexed(uiState.accounts) { index, item ->
                Row {
                    // Weight 1f gives this column all width left over after the checkmark, which
                    // keeps the checkmark at the row's end.
                    Column(
                        modifier = Modifier.weight(1f),
                    ) {
                        // Mac title
                        Row(
                            modifier = Modifier.padding(vertical = AppTheme.space.spaceSm),
                        ) {
                            Text(
                                text = stringResource(HardstopStrings.titleText),
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.titleStyle,
                            )
                            // Falls back to macId when the alias is null or blank. For example, an
                            // alias of "  " shows the macId.
                            Text(
                                text = item.alias?.takeIf { it.isNotBlank() } ?: item.macId,
                                color = AppTheme.colors.textSecondary,
                                style = AppTheme.typography.bodyStyle,
                            )
                        }
                        Row(
                            modifier = Modifier.padding(vertical = AppTheme.space.spaceLg),
                        ) {
                            // A second profile switches to a medium avatar showing both profiles
                            // with a smaller end gap, while a single profile gets a large avatar
                            // with a wider gap.
                            if (item.profileAvatar2 != null) {
                                MacAvatar(
                                    modifier = Modifier
                                        .padding(end = AppTheme.space.spaceXs)
                                        .align(Alignment.CenterVertically),
                                    state = MacAvatarUiState(
                                        size = AvatarSize.M,
                                        profile1 = item.profileAvatar1,
                                        profile2 = item.profileAvatar2,
                                    ),
                                )
                            } else {
                                MacAvatar(
                                    modifier = Modifier
                                        .padding(end = AppTheme.space.spaceMd)
                                        .align(Alignment.CenterVertically),
                                    state = MacAvatarUiState(
                                        size = AvatarSize.L,
                                        profile1 = item.profileAvatar1,
                                    ),
                                )
                            }
                            Column(
                                modifier = Modifier.align(Alignment.CenterVertically),
                            ) {
                                // The combined case must be tested first; otherwise an account
                                // with both PB and BB would stop at the PB branch. With profiles
                                // {BB} the label is bbLabel. With neither channel the text is
                                // empty but still takes its place in the column.
                                val channelText = when {
                                    item.profiles.contains(BusinessChannel.PB) &&
                                            item.profiles.contains(BusinessChannel.BB)
                                    -> stringResource(HardstopStrings.bothLabel)
                                    item.profiles.contains(BusinessChannel.PB) ->
                                        stringResource(HardstopStrings.pbLabel)
                                    item.profiles.contains(BusinessChannel.BB) ->
                                        stringResource(HardstopStrings.bbLabel)
                                    else -> ""
                                }
                                Text(
                                    text = channelText,
                                    style = AppTheme.typography.subtitleStyle,
                                    color = AppTheme.colors.textSecondary,
                                )
                                Text(
                                    modifier = Modifier.padding(top = AppTheme.space.spaceXxs),
                                    text = item.username,
                                    style = AppTheme.typography.captionStyle,
                                    color = AppTheme.colors.textBody,
                                )
                            }
                        }
                    }
                    // Behaves like a radio button: the callback ignores the new checked value and
                    // always selects this row, so tapping the already checked row leaves it
                    // selected and at most one row is ever checked.
                    Checkmark(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .align(Alignment.CenterVertically),
                        checkboxState = CheckmarkDefaults.CheckboxState(
                            isChecked = selectedValue == item.macId,
                            isEnabled = true,
                        ),
                        onCheckedChange = {
                            selectedValue = item.macId
                        },
                    )
                }
                // Draws dividers only between rows, never after the last one.
                if (index != uiState.accounts.lastIndex) {
                    AppDivider(
                        modifier = Modifier.padding(vertical = AppTheme.space.spaceMd)
                    )
                }
            }
        }
    }
}

/**
 * The padding before clickable shifts the tap area, while the padding after it widens the touch
 * target around the icon without moving the icon itself.
 */
@Composable
private fun CloseIconButton(onClickClose: () -> Unit) {
    Icon(
        painter = painterResource(IconResources.closeIcon),
        contentDescription = "close",
        modifier = Modifier
            .statusBarsPadding()
            .padding(start = 6.dp)
            .clickable { onClickClose() }
            .padding(10.dp),
        tint = AppTheme.colors.iconPrimary,
    )
}
