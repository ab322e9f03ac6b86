package divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.TabSpan

/** The design system's divider, under the package these screens import it from; [thickness] as in it. */
@Composable
fun AppDivider(modifier: Modifier = Modifier, thickness: Int = TabSpan.DEFAULT.span) {
    designsystem.compose.AppDivider(modifier = modifier, thickness = thickness)
}
