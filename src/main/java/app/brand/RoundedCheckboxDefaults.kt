/*
 * Supplies default CheckboxColors, filling unset colours from the Material theme and passing them
 * positionally to RoundedCheckboxColors.
 */
package app.brand

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

object RoundedCheckboxDefaults {
    /**
     * Remembered on all five colours, so one instance is reused until any of them changes. The
     * disabled-unchecked default comes from checkedColor at ContentAlpha.disabled.
     */
    @Composable
    fun colors(
        checkedColor: Color = MaterialTheme.colors.secondary,
        uncheckedColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        checkmarkColor: Color = MaterialTheme.colors.surface,
        disabledCheckedColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        disabledUncheckedColor: Color = checkedColor.copy(alpha = ContentAlpha.disabled),
    ): CheckboxColors = remember(
        checkedColor,
        uncheckedColor,
        checkmarkColor,
        disabledCheckedColor,
        disabledUncheckedColor,
    ) {
        // Checkmark, checked and disabled-checked colours are each followed by a fully transparent
        // copy. These are then followed by the disabled-unchecked, checked, unchecked,
        // disabled-checked and disabled-unchecked colours.
        RoundedCheckboxColors(
            checkmarkColor,
            checkmarkColor.copy(alpha = 0f),
            checkedColor,
            checkedColor.copy(alpha = 0f),
            disabledCheckedColor,
            disabledCheckedColor.copy(alpha = 0f),
            disabledUncheckedColor,
            checkedColor,
            uncheckedColor,
            disabledCheckedColor,
            disabledUncheckedColor,
        )
    }
}
