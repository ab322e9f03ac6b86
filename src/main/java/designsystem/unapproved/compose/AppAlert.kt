package designsystem.unapproved.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui.theme.MqTheme
import icons.IconIds
import icons.IconResources
import mqui.unapproved.compose.AlertType
import mqui.unapproved.compose.MqAlert

/**
 * The design system's alert banner under the name these screens use: an [MqAlert] of [alertType]
 * with its [title] and [message], and, when [actionText] is given, one action button (with [icon]
 * if set) that runs [action]. A dismissible alert has a close button at its top end; once closed
 * it stays hidden, across configuration changes too.
 */
@Composable
fun AppAlert(
    modifier: Modifier = Modifier,
    alertType: AlertType,
    title: String? = null,
    message: String? = null,
    actionText: String? = null,
    @DrawableRes icon: Int? = null,
    isDismissible: Boolean = false,
    action: () -> Unit = {},
) {
    var dismissed by rememberSaveable { mutableStateOf(false) }
    if (dismissed) return
    Box(modifier = modifier) {
        MqAlert(
            alertType = alertType,
            title = title,
            message = message,
            firstButtonText = actionText,
            firstButtonEnabled = actionText != null,
            firstButtonIcon = icon ?: IconIds.DEFAULT,
            firstButtonAction = action,
        )
        if (isDismissible) {
            IconButton(onClick = { dismissed = true }, modifier = Modifier.align(Alignment.TopEnd)) {
                Icon(
                    painter = painterResource(IconResources.ic_close),
                    contentDescription = "Dismiss",
                    tint = MqTheme.colors.icon
                )
            }
        }
    }
}
