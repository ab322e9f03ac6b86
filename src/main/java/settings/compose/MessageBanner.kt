package settings.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A banner over the list showing [messageState]'s message. When the message has an action label,
 * the banner shows it as a button: a tap performs the message's action, then [onAction].
 */
@Composable
internal fun MessageBanner(messageState: SnackbarData, onAction: () -> Unit) {
    val actionLabel = messageState.actionLabel
    Snackbar(
        modifier = Modifier.padding(16.dp),
        action = actionLabel?.let { label ->
            {
                TextButton(onClick = {
                    messageState.performAction()
                    onAction()
                }) {
                    Text(text = label)
                }
            }
        },
    ) {
        Text(text = messageState.message)
    }
}
