package avatar

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize

/**
 * What a profile avatar shows: the profile's own picture when it has one, otherwise its icon.
 * [isSelected] marks the avatar of the profile picked on the screen.
 */
data class AvatarUiState(
    val image: Bitmap? = null,
    val iconRes: Int? = null,
    val isSelected: Boolean = false,
) {
    /** The picture wins over the icon; with neither, the avatar falls back to its default icon. */
    fun toAvatarContent(defaultIconRes: Int): AvatarContent =
        image?.let { AvatarContent.Image(it.asImageBitmap()) }
            ?: AvatarContent.Icon(iconRes ?: defaultIconRes)
}

/** The avatar drawn from [state], at [size]. */
@Composable
fun Avatar(
    state: AvatarUiState,
    modifier: Modifier = Modifier,
    size: AvatarSize = AvatarSize.L,
) {
    Avatar(modifier = modifier, content = state.toAvatarContent(icons.IconIds.DEFAULT), size = size)
}
