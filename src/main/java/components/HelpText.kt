package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.HelpTextState
import mqui.compose.MqHelpText

/** The design system's help text under the name the facility tiles call; it draws [MqHelpText]. */
@Composable
fun HelpText(modifier: Modifier = Modifier, text: String?, state: HelpTextState = HelpTextState.DEFAULT) {
    MqHelpText(modifier, text, state)
}
