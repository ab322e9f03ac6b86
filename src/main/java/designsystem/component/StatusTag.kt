package designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.components.StatusPill

/** A tag's size: the design system's pill dimension (S, M). */
typealias TagSize = mqui.compose.Dimension

/** A tag's emphasis (DEFAULT, SUBTLE): the design system's pill emphasis. */
typealias TagVariant = mqui.compose.Emphasis

/** A tag's tone (WARNING, NEGATIVE, ...): the design system's pill tone. */
typealias TagType = mqui.compose.Tone

/**
 * A status tag showing [text] at [size], with the emphasis of [variant] and the tone of [type]:
 * the design system's status pill.
 */
@Composable
fun StatusTag(
    text: String,
    modifier: Modifier = Modifier,
    size: TagSize,
    variant: TagVariant,
    type: TagType,
) {
    StatusPill(text = text, modifier = modifier, size = size, emphasis = variant, tone = type)
}
