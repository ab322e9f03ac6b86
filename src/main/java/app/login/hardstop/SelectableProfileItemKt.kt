/*
 * Renders one selectable channel profile row: an avatar when an image exists, the channel title
 * with an optional profile name, and a trailing pill or checkmark chosen by the profile's
 * selectable type. Both the text area and the checkmark report taps through the same
 * onClickProfile callback, so the caller owns selection and passes it back in through
 * channelProfile.isSelected. Every channel other than BB is treated as PB for both the test tag
 * and the title.
 */
package app.login.hardstop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import au.com.valrevan.repository.support.model.UserBusinessChannel
import authenticator.ui.ChannelProfile
import authenticator.ui.SelectableProfileType
import mqui.compose.MqAvatar
import mqui.compose.MqPill2
import mqui.compose.Tone
import mqui.unapproved.compose.CheckboxDefaults
import mqui.unapproved.compose.MqCheckmark

@Composable
internal fun SelectableProfileItem(
    modifier: Modifier,
    channelProfile: ChannelProfile,
    onClickProfile: () -> Unit,
) {
    // Tag the item with its business channel for UI test coverage
    val isBB = channelProfile.businessChannel == UserBusinessChannel.BB
    // Built from a fresh Modifier rather than the caller's modifier, so the tag lands on the inner
    // clickable row and not on the outer column.
    val testTaggedModifier = Modifier
        .testTag(
            tag = if (isBB) {
                "TEST_TAG_PROFILE_ITEM_BB"
            } else {
                "TEST_TAG_PROFILE_ITEM_PB"
            }
        )

    // The caller's modifier is applied only here, on the outer background column.
    Column(
        modifier = modifier
            .background(MqTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = MqTheme.spacing.horizontalPadding)
                .padding(vertical = MqTheme.spacing.verticalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the clickable text area all width left after the trailing pill or
            // checkmark, so taps on the pill do not reach onClickProfile.
            Row(
                modifier = testTaggedModifier
                    .weight(1f)
                    .clickable(onClick = onClickProfile),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The avatar is skipped entirely when profileImage is null, so the text then
                // starts at the row's left edge.
                channelProfile.profileImage?.let { profileImage ->
                    MqAvatar(type = profileImage)
                }
                val channelTitle = if (channelProfile.businessChannel == UserBusinessChannel.BB) {
                    stringResource(BasePresenter3.bbProfileTitle)
                } else {
                    stringResource(BasePresenter3.pbProfileTitle)
                }
                // A null or empty name gives a single secondary-coloured line centred against the
                // avatar; otherwise the title is shown in primary colour with the name beneath it.
                if (channelProfile.profileName.isNullOrEmpty()) {
                    Text(
                        text = channelTitle,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = MqTheme.spacing.textStartPadding),
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.bodyStyle,
                    )
                } else {
                    // Weighted so long names wrap within the space left in the clickable row
                    // instead of pushing past it.
                    Column(
                        modifier = Modifier
                            .weight(1f),
                    ) {
                        Text(
                            text = channelTitle,
                            modifier = Modifier
                                .padding(start = MqTheme.spacing.textStartPadding),
                            color = MqTheme.colors.textPrimary,
                            style = MqTheme.typography.titleStyle,
                        )
                        Text(
                            text = channelProfile.profileName,
                            modifier = Modifier
                                .padding(
                                    start = MqTheme.spacing.textStartPadding,
                                    top = MqTheme.spacing.subtitleTopPadding,
                                    end = 2.dp,
                                ),
                            color = MqTheme.colors.textSecondary,
                            style = MqTheme.typography.bodyStyle,
                        )
                    }
                }
            }

            // Types other than these two show no trailing element.
            when (channelProfile.selectableProfileType) {
                SelectableProfileType.ITEM_PILL -> {
                    // The pill has no click handler and only displays a label.
                    MqPill2.Pill(
                        text = stringResource(BasePresenter3.belongsFromPayloadTitle),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        tone = Tone.INFO,
                    )
                }

                SelectableProfileType.ITEM_CHECK_MARK -> {
                    // The checkmark is always enabled and its checked state comes only from
                    // isSelected; the new value passed to onCheckedChange is ignored and
                    // onClickProfile is called, so the box changes only when the caller updates
                    // the profile.
                    MqCheckmark(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        checkboxState = CheckboxDefaults.CheckboxState(
                            isChecked = channelProfile.isSelected,
                            isEnabled = true,
                        ),
                        onCheckedChange = { onClickProfile() },
                    )
                }

                else -> {
                    // DO NOTHING
                }
            }
        }
    }
}
