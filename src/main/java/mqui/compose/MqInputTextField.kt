/*
 * Wraps a Material 3 OutlinedTextField in a column with an optional help text under it, and works
 * out the trailing icon, the error look and the label from the parameters. The text is not held
 * here: each edit is cut to maxLength and passed to onTextValueChanged, and the field shows
 * whatever inputText the caller passes back. One focus requester is shared by the field and the
 * auto-focus effect, so a caller can pass its own to move focus from outside.
 */
package mqui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * A one-line text field: [labelText] above the text when [showLabel], a clear button while there
 * is text and [onClearInputClicked] is set (otherwise the trailing icon when
 * [onTailingIconClicked] is set), and [helpTextLabel] below it when [showHelpTextLabel]. In the
 * ERROR [inputState] the field and its help text show the error. Text longer than [maxLength] is
 * cut to it; with [enableAutoFocus] the field takes focus when it is first shown.
 */
@Composable
fun MqInputTextField(
    modifier: Modifier = Modifier,
    inputText: String?,
    labelText: String?,
    showLabel: Boolean = true,
    inputKind: InputKind = InputKind.DEFAULT,
    inputState: InputState = InputState.DEFAULT,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = inputKind.keyboardType),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    helpTextLabel: String?,
    showHelpTextLabel: Boolean = true,
    helpTextLabelAsLiveRegion: Boolean = false,
    enableAutoFocus: Boolean = false,
    maxLength: Int = Integer.MAX_VALUE,
    clearInputButtonContentDescription: String? = null,
    focusRequester: FocusRequester = FocusRequester(),
    onTextValueChanged: (String) -> Unit,
    onClearInputClicked: (() -> Unit)? = null,
    onTailingIconClicked: (() -> Unit)? = null,
    onFocusChange: (Boolean) -> Unit = {},
    trailingIconContentDescription: String? = null,
) {
    val text = inputText.orEmpty()
    val isError = inputState == InputState.ERROR
    // The clear button takes precedence. While there is text and onClearInputClicked is set, the
    // info button is hidden even if onTailingIconClicked is set. Once the field is empty, the info
    // icon, if any, comes back.
    val trailingIcon: (@Composable () -> Unit)? = when {
        text.isNotEmpty() && onClearInputClicked != null -> {
            {
                IconButton(onClick = onClearInputClicked) {
                    Icon(Icons.Filled.Clear, contentDescription = clearInputButtonContentDescription)
                }
            }
        }
        onTailingIconClicked != null -> {
            {
                IconButton(onClick = onTailingIconClicked) {
                    Icon(Icons.Filled.Info, contentDescription = trailingIconContentDescription)
                }
            }
        }
        else -> null
    }
    Column(modifier = modifier.fillMaxWidth()) {
        // take keeps the first maxLength characters. For example, with maxLength 5, typing an f
        // after "abcde" reports "abcde", so the field stays at five characters. The default
        // Integer.MAX_VALUE leaves any text whole.
        OutlinedTextField(
            value = text,
            onValueChange = { onTextValueChanged(it.take(maxLength)) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { onFocusChange(it.isFocused) },
            label = if (showLabel && labelText != null) {
                { Text(labelText) }
            } else null,
            trailingIcon = trailingIcon,
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
        )
        // The help text shows only when it is enabled and non-null, and its state follows the
        // field's error state. Passing null hides it, even in ERROR.
        if (showHelpTextLabel && helpTextLabel != null) {
            MqHelpText(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .semantics {
                        // As a polite live region, the help text is announced by screen readers
                        // when it changes, such as a new error message, without the user moving
                        // focus to it.
                        if (helpTextLabelAsLiveRegion) liveRegion = LiveRegionMode.Polite
                    },
                text = helpTextLabel,
                state = if (isError) HelpTextState.ERROR else HelpTextState.DEFAULT,
            )
        }
    }
    // Keyed on Unit, this effect runs once, when the field first enters the composition. Turning
    // enableAutoFocus on later does not request focus again.
    LaunchedEffect(Unit) {
        if (enableAutoFocus) focusRequester.requestFocus()
    }
}
