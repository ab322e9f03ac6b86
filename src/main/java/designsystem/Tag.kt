package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.unapproved.compose.TagSize
import mqui.unapproved.compose.TagType

/** The design system's tag showing [text], in the given [size] and [type]: mqui's Tag. */
@Composable
fun Tag(
    modifier: Modifier = Modifier,
    text: String,
    size: TagSize,
    type: TagType,
) {
    mqui.unapproved.compose.Tag(modifier = modifier, text = text, size = size, type = type)
}
