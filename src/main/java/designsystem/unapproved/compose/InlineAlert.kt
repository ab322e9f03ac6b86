package designsystem.unapproved.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.unapproved.compose.AlertType
import mqui.unapproved.compose.MqAlert

/**
 * An alert of [type] laid in the page: its [message] and, when [actionText] is given, one action
 * button, tagged [actionTag] for tests, that runs [onClickAction].
 */
@Composable
fun InlineAlert(
    modifier: Modifier = Modifier,
    type: AlertType,
    message: String,
    actionText: String? = null,
    actionTag: String = "",
    onClickAction: () -> Unit = {},
) {
    MqAlert(
        modifier = modifier,
        alertType = type,
        message = message,
        firstButtonText = actionText,
        firstButtonTestTag = actionTag,
        firstButtonEnabled = actionText != null,
        firstButtonAction = onClickAction,
    )
}
