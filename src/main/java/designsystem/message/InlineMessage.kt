package designsystem.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.unapproved.compose.MqAlert

/** An inline message's kind (WARNING, NEGATIVE, ...): the design system's alert type. */
typealias InlineMessageType = mqui.unapproved.compose.MqAlertType

/**
 * A message laid in the page in the look of [style]: [title] and, when given, [note] under it.
 * It is the design system's alert without buttons.
 */
@Composable
fun InlineMessage(
    modifier: Modifier = Modifier,
    style: InlineMessageType,
    title: String,
    note: String? = null,
) {
    MqAlert(modifier = modifier, alertType = style, title = title, subtitle = note)
}
