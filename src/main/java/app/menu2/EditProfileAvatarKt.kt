/*
 * Draws an editable profile avatar: a 96dp shadowed, shaped avatar inside a 104dp backdrop,
 * showing a cropped bitmap or a tinted icon depending on the AvatarContent subtype. A 32dp edit
 * badge is pinned to its bottom-right corner. Taps on the avatar go to onClick, which may be null
 * to turn tapping off, and taps on the badge go to onClickEdit.
 */
package app.menu2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import util.shadow
import mqui.compose.AvatarContent
import designsystem.compose.Elevation

@Composable
fun EditProfileAvatar(
    type: AvatarContent,
    onClick: (() -> Unit)? = null,
    onClickEdit: () -> Unit
){
    // One shape is shared by the shadows, backgrounds, image clip and badge, so every layer has
    // the same outline.
    val shape = AppTheme.shapes.avatar
    val elevation = Elevation.L2
    // The 104dp backdrop around the 96dp avatar leaves a (104 - 96) / 2 = 4dp ring of
    // avatarBackground on each side.
    Box(modifier = Modifier
        .size(104.dp)
        .background(AppTheme.colors.avatarBackground),
        contentAlignment = Alignment.Center
    ) {
        // Clicks are enabled only when onClick is non-null, and indication = null means taps show
        // no ripple.
        Box(modifier = Modifier
            .size(96.dp)
            .shadow(elevation.shadow, shape = shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = onClick != null,
                onClick = { onClick?.invoke() }
            )
            .testTag("TEST_TAG_EDIT_PROFILE_AVATAR")
            .background(elevation.containerColor, shape),
            contentAlignment = Alignment.Center
        ) {
            // Only the Image and Icon subtypes draw content; any other AvatarContent leaves a
            // plain shaped container with the badge.
            when (type) {
                is AvatarContent.Image -> {
                    // Crop scaling fills the 96dp square, and the clip trims the overflow to the
                    // avatar shape.
                    Image(
                        bitmap = type.bitmap,
                        contentDescription = type.contentDescription,
                        modifier = Modifier.size(96.dp).clip(shape),
                        contentScale = ContentScale.Crop
                    )
                }

                is AvatarContent.Icon -> {
                    Icon(
                        painter = painterResource(type.iconId),
                        contentDescription = type.iconContentDescription,
                        modifier = Modifier.background(elevation.containerColor, shape),
                        tint = AppTheme.colors.iconPrimary
                    )
                }

                else -> {}
            }
            // Edit badge drawn over the avatar
            Box(modifier = Modifier
                .size(32.dp)
                .align(Alignment.BottomEnd)
                .shadow(elevation.shadow, shape = shape)
                .background(elevation.containerColor, shape)
                .clickable { onClickEdit() }
            ){
                // The badge is declared after the content, so the Box draws it on top; the 24dp
                // icon centred in the 32dp badge leaves 4dp on each side.
                Icon(
                    painter = painterResource(R.drawable.ic_edit_avatar),
                    contentDescription = stringResource(R.string.edit_avatar),
                    modifier = Modifier.size(24.dp).align(Alignment.Center),
                    tint = AppTheme.colors.iconPrimary
                )
            }
        }
    }
}
