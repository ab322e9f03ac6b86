package notificationv21

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.AppTheme

/**
 * The message a notification settings tab shows in place of its list when the list is empty
 * (the tab's own [message]), centred in secondary text.
 */
@Composable
internal fun TabIndicator(modifier: Modifier, message: String) {
    Text(
        text = message,
        modifier = modifier,
        color = AppTheme.colors.textSecondary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body,
    )
}
