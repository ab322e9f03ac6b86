/*
 * Draws the current profile's avatar inside a themed Surface, optionally followed by a tinted
 * switch-profile icon. ProfileAvatar sets the Surface shape and colors, defaulting to a fully
 * rounded shape and the theme surface color. It then delegates to ProfileAvatarContent, which
 * places the avatar and the switch icon in a vertically centred Row.
 */
package profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import avatar.Avatar
import mqui.compose.AvatarContent
import app.compose.DrawableIds
import theme.AppTheme

@Composable
fun ProfileAvatar(
    state: ProfileAvatarUiState,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.large.copy(all = CornerSize(50)),
    color: Color = AppTheme.colors.surface,
    contentColor: Color = contentColorFor(color)
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        contentColor = contentColor
    ) {
        ProfileAvatarContent(state)
    }
}

@Composable
private fun ProfileAvatarContent(state: ProfileAvatarUiState) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.padding(if (state.showProfileSwitch) 2.dp else 0.dp),
            contentAlignment = Alignment.Center
        ) {
            // The fallback order is bitmap, then profileIcon, then the default avatar icon. No
            // size is passed, so each call relies on Avatar's default size.
            if (state.profileImage != null) {
                Avatar(
                    content = AvatarContent.Image(state.profileImage.asImageBitmap())
                )
            } else if (state.profileIcon != null) {
                Avatar(
                    content = AvatarContent.Icon(state.profileIcon)
                )
            } else {
                Avatar(
                    content = AvatarContent.Icon(DrawableIds.defaultAvatarIcon)
                )
            }
        }

        if (state.showProfileSwitch) {
            // The icon is tinted with the theme's primary color and gets medium trailing space
            // from the theme.
            Image(
                painter = painterResource(DrawableIds.switchProfileIcon),
                contentDescription = "Switch profile button",
                modifier = Modifier.padding(
                    start = 2.dp,
                    end = AppTheme.space.medium
                ),
                colorFilter = ColorFilter.tint(AppTheme.colors.primary)
            )
        }
    }
}
