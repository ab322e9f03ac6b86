/*
 * Draws a profile header from a ProfileHeaderUiState: a padded row with an avatar, a channel
 * label, the profile name and an optional text button, an optional edit button at the row's end,
 * and an optional divider below. clickAction makes the avatar tappable only when non-null,
 * profileClick fires from the text button and editClick from the edit button. Which optional parts
 * appear depends only on flags and nullable ids in the state.
 */
package app.menu2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics5.BcCustomAttribute
import app.analytics5.meltaTecModifier
import app.ui.theme.MqTheme
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.MqDivider2
import mqui.compose.WidthMode
import profile.ProfileAvatar
import profile.ProfileAvatarUiState

/**
 * backgroundColor defaults to the theme's header background and paints the whole column, divider
 * included. editClick defaults to a no-op, while profileClick has no default even though it only
 * runs when the state supplies a text button title.
 */
@Composable
fun ProfileHeader(
    modifier: Modifier,
    state: ProfileHeaderUiState,
    backgroundColor: Color = MqTheme.colors.headerBackground(),
    clickAction: (() -> Unit)? = null,
    editClick: () -> Unit = {},
    profileClick: () -> Unit
) {

    Column(modifier = modifier.background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = MqTheme.space.horizontalInset()).padding(vertical = MqTheme.space.verticalInset()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // Weight 1 gives the avatar-and-text block all the width the edit button leaves, so
            // the edit button stays at the row's end.
            Row(modifier = Modifier.weight(1F)) {
                // The avatar gets a ProfileAvatarUiState built from three state fields; when
                // clickAction is null it gets a plain Modifier and is not clickable.
                // darkProfileSwitch only chooses between the dark and normal avatar background
                // colours.
                ProfileAvatar(
                    state = ProfileAvatarUiState(
                        profileImage = state.profileImage,
                        profileIcon = state.profileIcon,
                        showProfileSwitch = state.showProfileSwitch
                    ),
                    // avatar clicks show no indication
                    modifier = clickAction?.let { Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { clickAction() }
                    ) } ?: run { Modifier },
                    color = if (state.darkProfileSwitch) MqTheme.colors.avatarBackgroundDark() else MqTheme.colors.avatarBackground()
                )
                // This weight limits the text column to the width left beside the avatar.
                Column(modifier = Modifier.weight(1F)) {
                    Text( modifier = Modifier.padding(start = MqTheme.space.textInset()),
                        text = stringResource(state.businessChannelTextId),
                        color = MqTheme.colors.labelText(),
                        style = MqTheme.typography.label())
                    // Only HEADING_L selects the heading style; any other HeaderStyle value,
                    // including the default TEXT_L, uses textL.
                    Text( modifier = Modifier.padding(start = MqTheme.space.textInset(), top = MqTheme.space.textGap(), end = 2.dp),
                        text = state.profileName,
                        color = MqTheme.colors.titleText(),

                        style = if (state.titleSize == HeaderStyle.HEADING_L) MqTheme.typography.headingL() else MqTheme.typography.textL())

                    // The text button exists only when profileTextButtonTitle is non-null; the
                    // resolved title is used both as the label and inside the content description.
                    state.profileTextButtonTitle?.let {
                        val textButton = stringResource( it)
                        MqButton(modifier = Modifier.padding(start = MqTheme.space.textInset(), top = MqTheme.space.textGap()),
                            widthMode = WidthMode.FLUID,
                            size = AvatarSize2.S,
                            text = textButton,
                            contentDescription = stringResource(IconRes.profile_button_content_description, textButton) ,
                            variant = ButtonVariant.TEXT,
                            onClick = { profileClick() })
                    }
                }
            }
            if (state.showEditButton) {
                val editBtnAnalytics = Modifier.meltaTecModifier(BcCustomAttribute.bc_profile_settings_edit_button)
                // Tagged for meltaTec analytics and UI tests, and centred vertically while the
                // avatar block stays top-aligned.
                MqButton(modifier = editBtnAnalytics.testTag("TEST_TAG_EDIT_BUTTON").align(Alignment.CenterVertically),
                    widthMode = WidthMode.FLUID,
                    size = AvatarSize2.S,
                    text = stringResource(IconRes.edit_button_text),
                    contentDescription = stringResource(IconRes.edit_button_content_description) ,
                    variant = ButtonVariant.TEXT,
                    onClick = { editClick() })
            }
        }
        // The divider sits below the padded row, outside its insets.
        if (state.showDivider) {
            MqDivider2.divider()
        }
    }
}
