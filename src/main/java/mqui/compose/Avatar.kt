package mqui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The design system's avatar as the consent screens call it: [MqAvatar] showing [content]. */
@Composable
fun Avatar(
    content: AvatarContent,
    size: AvatarSize = AvatarSize.L,
    surface: AvatarSurface = AvatarSurface.L0,
    modifier: Modifier = Modifier,
) {
    MqAvatar(
        modifier = modifier,
        type = content,
        size = size,
        surface = surface,
    )
}
