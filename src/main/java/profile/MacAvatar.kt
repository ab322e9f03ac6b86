/*
 * Renders one or two profile avatars from a MacAvatarUiState. The public composable chooses the
 * layout based on whether a second profile is present. The private ProfileAvatar helper turns each
 * profile into an Avatar and prefers the bitmap over the icon resources.
 */
package profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import avatar.Avatar
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize

@Composable
fun MacAvatar(
    modifier: Modifier = Modifier,
    state: MacAvatarUiState
) {
    // With a second profile, the caller's modifier goes on the Row rather than on either avatar;
    // otherwise it is passed straight to the single avatar.
    if (state.profile2 != null) {
        // The two avatars overlap; the first one is drawn on top
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy((-4).dp)
        ) {
            ProfileAvatar(
                modifier = Modifier.zIndex(1f),
                profile = state.profile1,
                size = state.size
            )

            ProfileAvatar(
                profile = state.profile2,
                size = state.size
            )
        }
    } else {
        ProfileAvatar(
            modifier = modifier,
            profile = state.profile1,
            size = state.size
        )
    }
}

@Composable
private fun ProfileAvatar(
    modifier: Modifier = Modifier,
    profile: MacAvatarUiState.MacAvatarProfileUiState,
    size: AvatarSize
) {
    // A bitmap always wins, and the icon ids are used only when profileImage is null.
    if (profile.profileImage != null) {
        Avatar(
            modifier = modifier,
            content = AvatarContent.Image(profile.profileImage.asImageBitmap()),
            size = size
        )
    } else {
        Avatar(
            modifier = modifier,
            content = AvatarContent.Icon(
                iconId = if (size == AvatarSize.S) {
                    profile.profileIconSmall
                } else {
                    profile.profileIcon
                }
            ),
            size = size
        )
    }
}
