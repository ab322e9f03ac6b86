package designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.MqPill
import mqui.compose.Tone

/**
 * A status pill: the design system's pill showing [text] at the given size, emphasis and tone.
 */
@Composable
fun StatusPill(
    text: String,
    modifier: Modifier = Modifier,
    size: Dimension = Dimension.M,
    emphasis: Emphasis = Emphasis.SUBTLE,
    tone: Tone = Tone.DEFAULT,
) {
    MqPill(label = text, modifier = modifier, size = size, emphasis = emphasis, tone = tone)
}
