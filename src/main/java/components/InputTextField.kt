package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import theme.AppTheme

/**
 * A one-line input field showing [value], with [placeholder] while it is empty. With
 * [showSearchIcon] a search icon leads the field and a tap on it calls [onClickSearch]; once there
 * is text, a clear icon trails it and calls [onClickClear]. An [isActive] field draws its border
 * in the focused colour even without focus. [focusRequester], when given, lets the caller move
 * focus to and from the field.
 */
@Composable
fun InputTextField(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String,
    showSearchIcon: Boolean,
    inputType: InputType,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = inputType.keyboardType),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isActive: Boolean = false,
    focusRequester: FocusRequester? = null,
    onValueChange: (String) -> Unit,
    onClickClear: () -> Unit = {},
    onClickSearch: () -> Unit = {},
) {
    val borderColor = if (isActive) AppTheme.colors.borderFocused else AppTheme.colors.border
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier),
        placeholder = { Text(placeholder) },
        leadingIcon = if (showSearchIcon) {
            {
                IconButton(onClick = onClickSearch) {
                    Icon(Icons.Filled.Search, contentDescription = "Search")
                }
            }
        } else null,
        trailingIcon = if (value.isNotEmpty()) {
            {
                IconButton(onClick = onClickClear) {
                    Icon(Icons.Filled.Clear, contentDescription = "Clear")
                }
            }
        } else null,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = AppTheme.colors.borderFocused,
            unfocusedBorderColor = borderColor,
        ),
    )
}
