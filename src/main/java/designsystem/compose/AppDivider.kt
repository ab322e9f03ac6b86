package designsystem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.MqDivider
import mqui.compose.TabSpan

/**
 * The design system's divider under the name these screens use: the [MqDivider] line, coloured by
 * [span]'s style and as thick as the span's own width unless [thickness] is given.
 */
@Composable
fun AppDivider(
    modifier: Modifier = Modifier,
    span: TabSpan = TabSpan.DEFAULT,
    thickness: Int = span.span,
) {
    MqDivider(modifier = modifier, style = span, span = thickness)
}

/** The divider in the form `AppDivider.divider(modifier)` that list screens call: the default [AppDivider] line. */
object AppDivider {
    @Composable
    fun divider(modifier: Modifier = Modifier) {
        AppDivider(modifier = modifier)
    }
}
