/*
 * Renders a profile section in Compose: a header showing the macId, then one row per entry in the
 * state's channel list, with a spacer and divider between rows. Each row shows an avatar, with a
 * badge if it is the active profile, plus a channel label chosen from the business channel and the
 * username. The active row also gets a settings button. Every other row is clickable and passes
 * the macId, the row's state and the avatar's latest root position to the click callback. Only the
 * first row reports its avatar position and height through onFirstItemPositioned.
 */
package app.menu2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.repository.support.model.UserBusinessChannel
import components.AppButton
import designsystem.compose.AppDivider
import components.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import icons.IconResources
import profile.ProfileAvatar
import profile.ProfileAvatarUiState
import theme.AppTheme

/**
 * Draws one channel row; the parent decides whether this row receives the positioning callback, so
 * the callback is null for every row but the first.
 */
@Composable
private fun renderProfileChannelItem(
    macId: String,
    channelsItem: ChannelItemUiState,
    onFirstItemPositioned: ((position: Offset, height: Int) -> Unit)?,
    handleProfileClick: (
        macId: String,
        channelItemUiState: ChannelItemUiState,
        position: Offset,
    ) -> Unit,
    onProfileSettingsClicked: () -> Unit,
) {
    // Last known position of the avatar, handed to the click callback
    var position by remember { mutableStateOf(Offset.Zero) }
    // Clicks are disabled on the active profile, so the click callback only ever receives profiles
    // other than the current one.
    Row(
        modifier =
            Modifier
                .testTag("TEST_TAG_PROFILE_ITEM ${channelsItem.username}")
                .padding(top = AppTheme.space.itemGap)
                .clickable(enabled = !channelsItem.isActiveProfile) {
                    // The state is read when the click happens, not when the row is composed, so
                    // the callback gets the offset from the most recent layout pass, or
                    // Offset.Zero if none has run yet.
                    handleProfileClick(macId, channelsItem, position)
                },
    ) {
        Box {
            ProfileAvatar(
                state =
                    ProfileAvatarUiState(
                        profileImage = channelsItem.profileImage,
                        profileIcon = channelsItem.profileIcon
                            ?: if (channelsItem.businessChannel == UserBusinessChannel.BB) {
                                IconResources.bbChannelIcon
                            } else {
                                IconResources.defaultChannelIcon
                            },
                        showProfileSwitch = false,
                    ),
                modifier =
                    Modifier
                        .padding(end = 8.dp)
                        .onGloballyPositioned { coordinates ->
                            onFirstItemPositioned?.invoke(coordinates.positionInRoot(), coordinates.size.height)
                            position = coordinates.positionInRoot()
                        },
            )
            // Box stacks its children, so the 16 dp badge is drawn over the avatar's bottom-end
            // corner.
            if (channelsItem.isActiveProfile) {
                Image(
                    painter = painterResource(id = DrawableRes.activeProfileBadge),
                    contentDescription = "activity profile",
                    modifier = Modifier.size(16.dp).align(Alignment.BottomEnd),
                )
            }
        }

        // weight(1f) gives the text column all row width left after the avatar, so long usernames
        // do not push the avatar.
        Column(
            modifier =
                Modifier
                    .padding(start = AppTheme.space.contentGap)
                    .weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            // The label uses the same BB test as the fallback icon, so the icon and label always
            // agree for a given channel.
            Text(
                text =
                    if (channelsItem.businessChannel == UserBusinessChannel.BB) {
                        stringResource(id = StringRes.bbChannelLabel)
                    } else {
                        stringResource(id = StringRes.defaultChannelLabel)
                    },
                modifier =
                    Modifier.padding(vertical = 2.dp),
                color = AppTheme.colors.secondaryText,
                style = AppTheme.typography.channelLabel,
            )
            Text(
                text = channelsItem.username,
                modifier =
                    Modifier.padding(vertical = 2.dp),
                color = AppTheme.colors.primaryText,
                style = AppTheme.typography.channelName,
            )

            // The settings button appears only on the active row, which is also the row whose
            // click handler is disabled.
            if (channelsItem.isActiveProfile) {
                Spacer(
                    modifier =
                        Modifier.height(AppTheme.space.contentGap),
                )
                AppButton(
                    onClick = onProfileSettingsClicked,
                    label = stringResource(id = StringRes.profileSettings),
                    variant = ButtonVariant.SECONDARY,
                    size = ButtonSize.S,
                    widthMode = WidthMode.FLUID,
                )
            }
        }
    }
}

/**
 * Public entry point; it applies the outer insets, draws the header and delegates each channel
 * entry to renderProfileChannelItem.
 */
@Composable
fun ProfileItem(
    modifier: Modifier = Modifier,
    state: ProfileItemUiState,
    onFirstItemPositioned: ((position: Offset, height: Int) -> Unit)? = null,
    onClickProfile: (
        macId: String,
        channelItemUiState: ChannelItemUiState,
        position: Offset,
    ) -> Unit,
    onProfileSettingsClicked: () -> Unit,
) {
    Column(
        modifier =
            modifier
                .padding(
                    start = AppTheme.space.horizontalInset,
                    top = AppTheme.space.itemGap,
                    end = AppTheme.space.horizontalInset,
                    bottom = AppTheme.space.itemGap,
                ),
    ) {
        // The header title and the macId value sit side by side on one line, with textInset
        // between them.
        Row(modifier = Modifier.padding(vertical = AppTheme.space.contentGap)) {
            Text(
                text = stringResource(id = StringRes.profileHeader),
                color = AppTheme.colors.headerText,
                style = AppTheme.typography.headerTitle,
            )
            Text(
                text = state.macId,
                modifier =
                    Modifier
                        .padding(start = AppTheme.space.textInset),
                color = AppTheme.colors.secondaryText,
                style = AppTheme.typography.headerValue,
            )
        }
        // Channel list
        state.channelItems.forEachIndexed { index, channelsItem ->
            if (index > 0) {
                // Skipping this for index 0 places separators only between rows; an empty list
                // shows just the header, and a single entry shows no divider.
                Spacer(modifier = Modifier.height(AppTheme.space.itemGap))
                AppDivider()
            }
            renderProfileChannelItem(
                macId = state.macId,
                channelsItem = channelsItem,
                onFirstItemPositioned = if (index == 0) onFirstItemPositioned else null,
                handleProfileClick = onClickProfile,
                onProfileSettingsClicked = onProfileSettingsClicked,
            )
        }
    }
}
