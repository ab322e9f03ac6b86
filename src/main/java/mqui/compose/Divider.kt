package mqui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The design system's divider as the MqDivider view draws it: coloured by [span]'s style and
 * [width] dp thick.
 */
@Composable
fun divider(
    modifier: Modifier = Modifier,
    span: DividerState = DividerState.DEFAULT,
    width: Int = span.span,
) {
    MqDivider(modifier = modifier, style = span, span = width)
}
