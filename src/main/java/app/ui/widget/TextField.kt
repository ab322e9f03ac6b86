package app.ui.widget

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A one-line text field with [label] above the text, [placeholder] while it is empty, and [icon]
 * before the text; every change of the text goes to [onValueChange].
 */
@Composable
fun TextField(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    enabled: Boolean = true,
    placeholder: String? = null,
    icon: @Composable () -> Unit = {},
    options: KeyboardOptions = KeyboardOptions.Default,
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = { Text(label) },
        placeholder = if (placeholder != null) { { Text(placeholder) } } else null,
        leadingIcon = icon,
        keyboardOptions = options,
        singleLine = true,
    )
}
