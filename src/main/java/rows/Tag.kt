package rows

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.unapproved.compose.TagSize
import mqui.unapproved.compose.TagType

/**
 * A tag under the name the row screens use: the design system's selected tag
 * ([mqui.unapproved.compose.Tag]) showing [text], whose close icon removes it as [action] says.
 */
@Composable
fun Tag(
    text: String,
    size: TagSize,
    action: TagAction,
    modifier: Modifier = Modifier,
) {
    val type = when (action) {
        is TagAction.Removable -> TagType.Selected(
            showCloseIcon = action.showCloseIcon,
            closeIconAction = action.onRemove,
        )
    }
    mqui.unapproved.compose.Tag(modifier = modifier, text = text, size = size, type = type)
}
