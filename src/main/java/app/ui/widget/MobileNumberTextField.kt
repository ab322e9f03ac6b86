/*
 * Wraps the shared TextField as a full-width mobile-number field, forwarding every argument and
 * defaulting the label to a string resource and the keyboard options.
 */
package app.ui.widget

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.b
import androidx.compose.ui.text.input.g
import resources.StringKeys
import androidx.compose.foundation.layout.fillMaxWidth

/**
 * Defaults to disabled, an empty value and a callback that discards input, so a caller wanting an
 * editable field passes enabled, value and onValueChange; the icon slot is always an empty lambda.
 */
@Composable
fun MobileNumberTextField(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String = stringResource(StringKeys.MOBILE_NUMBER),
    enabled: Boolean = false,
    placeholder: String? = null,
    options: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.g(),
        imeAction = ImeAction.b(),
    ),
    onValueChange: (String) -> Unit = {},
) = TextField(
    modifier = modifier.fillMaxWidth(),
    label = label,
    value = value,
    enabled = enabled,
    placeholder = placeholder,
    icon = {},
    options = options,
    onValueChange = onValueChange,
)
