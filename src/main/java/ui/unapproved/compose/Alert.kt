package ui.unapproved.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.unapproved.compose.AlertType
import mqui.unapproved.compose.MqAlert

/** A text-only alert (no heading, no buttons) of [type], drawn by the design system's [MqAlert]. */
@Composable
fun Alert(
    modifier: Modifier = Modifier,
    type: AlertType,
    text: String,
) {
    MqAlert(modifier = modifier, alertType = type, message = text)
}
