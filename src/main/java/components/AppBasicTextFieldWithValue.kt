package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import mqui.compose.HelpTextStyle

/**
 * A single-line labelled text field that works on a [TextFieldValue], so the caller controls the
 * cursor. [supportingText] shows under the field in the look of [status] (an error status marks
 * the field as in error, a disabled one disables it); a clear button shows while there is text;
 * [onFocusChanged] receives each change of focus.
 */
@Composable
fun AppBasicTextFieldWithValue(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    label: String,
    supportingText: String? = null,
    status: HelpTextStyle = HelpTextStyle.DEFAULT,
    keyboardType: TextFieldType,
    onValueChange: (TextFieldValue) -> Unit,
    onClearInput: () -> Unit,
    onFocusChanged: (Boolean) -> Unit = {},
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { focusState -> onFocusChanged(focusState.isFocused) },
        enabled = status != HelpTextStyle.DISABLED,
        label = { Text(text = label) },
        trailingIcon = if (value.text.isNotEmpty()) {
            {
                IconButton(onClick = onClearInput) {
                    Icon(imageVector = Icons.Filled.Clear, contentDescription = "Clear")
                }
            }
        } else {
            null
        },
        supportingText = supportingText?.let { text -> { Text(text = text) } },
        isError = status == HelpTextStyle.ERROR,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType.keyboardType, imeAction = ImeAction.Done),
        keyboardActions = keyboardActions,
        singleLine = true,
    )
}
