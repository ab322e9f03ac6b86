/*
 * Draws a Material 3 text field with its own underline and an animated error row beneath it. The
 * field keeps a local TextFieldValue so cursor and selection survive recomposition. On each
 * recomposition that local value is brought in line with the caller's `text`. User edits update
 * that local state first and then reach `onValueChange` as plain text. The underline colour and
 * label offset come from the error, focus and emptiness state. The field is made wider than its
 * clipped box by dimens.medium and shifted left by dimens.small, so its overflow is cut off.
 */
package app.ui.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.R
import app.ui.theme.AppTheme

@Composable
fun textField(
    modifier: Modifier = Modifier,
    text: String = "",
    label: String? = null,
    isError: Boolean = false,
    error: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = false,
    moveCursorToEnd: Boolean = true,
    textStyle: TextStyle = AppTheme.typography.textFieldStyle.copy(
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    ),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
) {
    // Created once with the current visibility as its initial state, so an error present on first
    // composition appears without animating; later changes to targetState drive the enter and exit
    // animations.
    val errorVisibility = remember { MutableTransitionState(!error.isNullOrBlank()) }
    errorVisibility.targetState = !error.isNullOrBlank()

    // Remembered without a key, so `text` only seeds the initial value; later outside changes go
    // through the sync block below.
    var textFieldValue by remember {
        mutableStateOf(
            TextFieldValue(text, if (moveCursorToEnd) TextRange(text.length) else TextRange.Zero)
        )
    }
    // Sync text changed from outside into the field state
    if (text != textFieldValue.text) {
        // With moveCursorToEnd, any outside change collapses the selection to a caret after the
        // new last character.
        textFieldValue = if (moveCursorToEnd) {
            textFieldValue.copy(text = text, selection = TextRange(text.length))
        } else {
            // Keep the cursor after the unchanged part before it
            val cursor = textFieldValue.selection.end
            // Counts the leading characters, up to the old cursor, that the old and new text
            // share. Example: old "hello" with the cursor at 5 and new "help" gives matches at 0–2
            // and a mismatch at 3, so the cursor goes to 3. The index never passes the new text's
            // length, because getOrNull returns null there while the old character is not null.
            var index = 0
            while (index < cursor && text.getOrNull(index) == textFieldValue.text.getOrNull(index)) {
                index++
            }
            textFieldValue.copy(
                text = text,
                selection = TextRange(if (index == 0 && cursor > 0) text.length else index)
            )
        }
    }

    val focusedColor = AppTheme.colors.accent
    val secondaryColor = AppTheme.colors.textSecondary
    val errorColor = AppTheme.colors.error
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Order matters: an error outranks focus, and focus outranks non-empty text. The label sits at
    // offset 0 only when the field is unfocused, error-free and empty.
    val (lineColor, labelOffset) = when {
        isError -> errorColor to AppTheme.dimens.small
        isFocused -> focusedColor to AppTheme.dimens.small
        text.isNotEmpty() -> secondaryColor to AppTheme.dimens.small
        else -> secondaryColor to 0.dp
    }

    Column(modifier = modifier) {
        BoxWithConstraints(modifier = Modifier.clipToBounds()) {
            // Local state is set before the callback, so selection-only changes are kept. When the
            // caller echoes the same text back, the sync block above does nothing.
            TextField(
                value = textFieldValue,
                onValueChange = {
                    textFieldValue = it
                    onValueChange(it.text)
                },
                modifier = Modifier
                    .requiredWidth(maxWidth + AppTheme.dimens.medium)
                    .offset(x = -AppTheme.dimens.small)
                    .testTag("text_field"),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                label = {
                    if (label != null) {
                        // Shifted down by labelOffset, which follows the same state as the
                        // underline colour.
                        Text(
                            text = label,
                            modifier = Modifier.offset(y = labelOffset),
                            style = LocalTextStyle.current.copy(
                                platformStyle = PlatformTextStyle(includeFontPadding = true)
                            ),
                        )
                    }
                },
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                isError = isError,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                interactionSource = interactionSource,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = AppTheme.colors.textPrimary,
                    unfocusedTextColor = AppTheme.colors.textPrimary,
                    disabledTextColor = secondaryColor,
                    errorTextColor = errorColor,
                    focusedContainerColor = AppTheme.colors.surface,
                    unfocusedContainerColor = AppTheme.colors.surface,
                    disabledContainerColor = AppTheme.colors.surface,
                    errorContainerColor = AppTheme.colors.surface,
                    focusedIndicatorColor = AppTheme.colors.surface,
                    unfocusedIndicatorColor = AppTheme.colors.surface,
                    disabledIndicatorColor = AppTheme.colors.surface,
                    errorIndicatorColor = AppTheme.colors.surface,
                    focusedLabelColor = focusedColor,
                    unfocusedLabelColor = secondaryColor,
                    disabledLabelColor = secondaryColor,
                    errorLabelColor = errorColor,
                ),
            )
        }
        // A 1 dp line that serves as the field's underline. All four indicator colours are set to
        // the surface colour, which hides the built-in indicator, so only this line shows. It is
        // lifted by dimens.small to sit under the text.
        Spacer(
            modifier = Modifier
                .offset(y = -AppTheme.dimens.small)
                .fillMaxWidth()
                .height(1.dp)
                .background(lineColor)
        )
        // The row's visibility follows errorVisibility, not `error` directly, so it can still be
        // on screen while animating out after `error` is cleared.
        AnimatedVisibility(visibleState = errorVisibility) {
            Row {
                // Color.Unspecified keeps the drawable's own colours, and the null description
                // marks the icon as decorative.
                Icon(
                    painter = painterResource(R.drawable.ic_error),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                // Falls back to an empty string because `error` may already be null while the exit
                // animation is still showing this row.
                Text(
                    text = error ?: "",
                    modifier = Modifier.padding(start = AppTheme.dimens.small),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.errorStyle,
                )
            }
        }
    }
}
