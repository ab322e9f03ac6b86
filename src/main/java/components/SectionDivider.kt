package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.MqDivider

/** The design system's divider under the name the facility tiles call; it draws [MqDivider]. */
@Composable
fun SectionDivider(modifier: Modifier = Modifier) {
    MqDivider(modifier = modifier)
}
