/*
 * Shares a no-op composable and two preview renderers; the snackbar preview wraps the state
 * preview in a Surface painted with the theme background colour.
 */
package app.compose

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.theme.AppTheme

object ComposeDatePickerSingletons {
    val emptyContent: @Composable () -> Unit = {}

    @Composable
    internal fun renderDatePickerStatePreview() {
        // The remembered callback ignores the selected millis, so picking a date in the preview
        // changes nothing.
        ComposeDatePicker(onDateSelected = remember { { selectedDateMillis: Long -> } })
    }

    @Composable
    internal fun renderDatePickerSnackbarPreview() {
        Surface(
            content = {
                ComposeDatePickerSingletons.renderDatePickerStatePreview()
            },
            color = AppTheme.colors.background
        )
    }
}
