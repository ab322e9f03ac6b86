package widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.ComposeTooltip
import app.compose.TextAlignment

/**
 * The tooltip an info icon opens: [text] in the app's tooltip bubble while [visible], aligned by
 * [alignment]; [onDismiss] runs when the user dismisses it. It is [ComposeTooltip] under the
 * parameter names these screens use.
 */
@Composable
fun InfoTooltip(
    text: String,
    visible: Boolean,
    modifier: Modifier = Modifier,
    alignment: TextAlignment = TextAlignment.START,
    onDismiss: () -> Unit = {},
) {
    ComposeTooltip(
        text = text,
        showTooltip = visible,
        modifier = modifier,
        alignment = alignment,
        onDismiss = onDismiss,
    )
}
