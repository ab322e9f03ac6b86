package designsystem.unapproved.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.compose.AppButton
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import mqui.unapproved.compose.AlertType

/**
 * An alert of [type] with [title] and [message], and up to two text buttons under it:
 * [primaryAction] calls [onPrimary], [secondaryAction] calls [onSecondary]. A button whose label
 * is null is not shown.
 */
@Composable
fun AlertBanner(
    modifier: Modifier = Modifier,
    type: AlertType,
    title: String? = null,
    message: String? = null,
    primaryAction: String? = null,
    onPrimary: () -> Unit = {},
    secondaryAction: String? = null,
    onSecondary: () -> Unit = {},
) {
    Column(modifier = modifier) {
        AppAlert(alertType = type, title = title, message = message)
        primaryAction?.let {
            AppButton(widthMode = WidthMode.FLUID, text = it, variant = ButtonVariant.TEXT, onClick = onPrimary)
        }
        secondaryAction?.let {
            AppButton(widthMode = WidthMode.FLUID, text = it, variant = ButtonVariant.TEXT, onClick = onSecondary)
        }
    }
}
