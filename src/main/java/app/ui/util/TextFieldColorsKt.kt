/*
 * Builds Material text field colors from the app theme, mapping each label, indicator, placeholder
 * and cursor slot to a matching theme color.
 */
package app.ui.util

import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.MqTheme

/**
 * The background is transparent so the field shows whatever lies behind it, and both cursor colors
 * reuse the text color.
 */
@Composable
fun mqTextFieldColors() = TextFieldDefaults.textFieldColors(
    textColor = MqTheme.colors.text(),
    backgroundColor = Color.Transparent,
    focusedLabelColor = MqTheme.colors.label(),
    unfocusedLabelColor = MqTheme.colors.label(),
    disabledLabelColor = MqTheme.colors.disabled(),
    errorLabelColor = MqTheme.colors.label(),
    focusedIndicatorColor = MqTheme.colors.focusedIndicator(),
    unfocusedIndicatorColor = MqTheme.colors.unfocusedIndicator(),
    disabledIndicatorColor = MqTheme.colors.disabledIndicator(),
    errorIndicatorColor = MqTheme.colors.errorIndicator(),
    cursorColor = MqTheme.colors.text(),
    errorCursorColor = MqTheme.colors.text(),
    placeholderColor = MqTheme.colors.placeholder(),
    disabledPlaceholderColor = MqTheme.colors.disabled(),
)
