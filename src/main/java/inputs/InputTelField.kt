/*
 * Draws a row of a flag button and an outlined single-line phone text field, and under it, only
 * when there is help text, a row of an optional icon and that text. The field holds no text of its
 * own: it shows valueState and only reports edits, so the caller must pass each new value back in
 * or typing changes nothing.
 */
package inputs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import app.ui.theme.AppTheme
import mqui.compose.HelpTextStyle

/**
 * A phone number field: the country's flag (a button that opens the country picker, read out as
 * [flagEmojiLabel]) before the number, with [helpText] under it in the colour of [helpStyle].
 * [modalErrorState] marks the field as in error. With [editableRightIteration] a clear button sits
 * at the right end while there is text. Each edit goes to [onValueChange]; a back key press while
 * the field has focus is reported to [onClickBack] and then handled as usual.
 */
@Composable
fun InputTelField(
    modifier: Modifier = Modifier,
    valueState: String?,
    label: String,
    flagEmoji: String?,
    flagEmojiLabel: String,
    modalErrorState: Boolean,
    helpStyle: HelpTextStyle,
    helpText: String?,
    editableRightIteration: Boolean,
    accessibilityDescription: String,
    onValueChange: (String) -> Unit,
    onClickFlagEmoji: () -> Unit,
    onClickBack: () -> Unit,
) {
    // Null shows as an empty field, and that same empty value hides the clear button.
    val value = valueState.orEmpty()
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(
                onClick = onClickFlagEmoji,
                modifier = Modifier.semantics { contentDescription = flagEmojiLabel }
            ) {
                // A null flag leaves the button empty but still clickable.
                Text(text = flagEmoji.orEmpty(), style = AppTheme.typography.body)
            }
            // weight(1f) gives the field all the width the flag button leaves.
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .semantics { contentDescription = accessibilityDescription }
                    .onPreviewKeyEvent { event ->
                        if (event.key == Key.Back && event.type == KeyEventType.KeyUp) onClickBack()
                        // Returning false leaves the event unconsumed, so back still works as
                        // usual after onClickBack runs; checking KeyUp alone reports one call a
                        // press, not one for the down and one for the up event.
                        false
                    },
                label = { Text(text = label) },
                isError = modalErrorState,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                trailingIcon = if (editableRightIteration && value.isNotEmpty()) {
                    {
                        // Clearing goes through onValueChange with an empty string, so the caller
                        // handles it as any edit; the button goes away once that empty value comes
                        // back in.
                        IconButton(onClick = { onValueChange("") }) {
                            Text(text = "\u2715", style = AppTheme.typography.body)
                        }
                    }
                } else {
                    // With no trailing icon, no slot is set aside at the end of the field.
                    null
                }
            )
        }
        // Null and empty help text both skip the whole row, icon included.
        if (!helpText.isNullOrEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.space.itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Read once so the icon tint and the text colour match.
                val labelColor = helpStyle.helpTextState.labelColor()
                helpStyle.helpTextState.iconResId?.let { iconResId ->
                    Icon(
                        painter = painterResource(iconResId),
                        contentDescription = null,
                        tint = labelColor
                    )
                }
                // helpText is non-null here because isNullOrEmpty returning false proves it.
                Text(
                    text = helpText,
                    style = AppTheme.typography.body,
                    color = labelColor
                )
            }
        }
    }
}
