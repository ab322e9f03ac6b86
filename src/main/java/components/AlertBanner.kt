package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.unapproved.compose.AlertType
import mqui.unapproved.compose.MqAlert

/**
 * A banner carrying one message [text], in the colours of its [state] (info, warning, error, ...).
 * It is the design system's [MqAlert] with no title and no buttons.
 */
@Composable
fun AlertBanner(
    modifier: Modifier = Modifier,
    state: AlertType,
    text: String,
) {
    MqAlert(
        modifier = modifier,
        alertType = state,
        message = text,
    )
}
