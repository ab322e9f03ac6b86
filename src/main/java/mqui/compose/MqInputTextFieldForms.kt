package mqui.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The design system's input field in the form the payment screens call it: [value] under [label],
 * [errorText] shown beneath it as the help text. It is [MqInputTextField] with [type] as its input
 * kind and [state] as its input state; the field always takes one line of text, which is what
 * [singleLine] asks for.
 */
@Composable
fun MqInputTextField(
    value: String?,
    label: String?,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    type: InputFieldType = InputFieldType.DEFAULT,
    state: InputFieldState = InputFieldState.DEFAULT,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = type.keyboardType),
    singleLine: Boolean = true,
    errorText: String? = null,
) {
    MqInputTextField(
        modifier = modifier,
        inputText = value,
        labelText = label,
        inputKind = type,
        inputState = state,
        keyboardOptions = keyboardOptions,
        helpTextLabel = errorText,
        onTextValueChanged = onValueChange,
    )
}
