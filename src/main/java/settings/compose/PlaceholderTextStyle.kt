package settings.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.ui.theme.AppTheme

/** The style of a text field's placeholder: the field's own text style. */
@Composable
fun placeholderTextStyle(): TextStyle = AppTheme.typography.textFieldStyle
