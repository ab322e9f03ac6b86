package avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize
import mqui.compose.MqAvatar

/**
 * The design system's avatar under the name the profile screens call it by: [MqAvatar] drawing
 * content at size, on the surface [color] (L0 by default).
 */
@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    content: AvatarContent,
    size: AvatarSize = AvatarSize.L,
    color: AvatarColor = AvatarColor.L0,
) {
    MqAvatar(
        modifier = modifier,
        type = content,
        size = size,
        surface = color,
    )
}
