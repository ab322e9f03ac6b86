/*
 * Declares three composable colour lookups, each returning a Compose State<Color> for a
 * ToggleableState; two of them also take an enabled flag.
 */
package app.brand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * Represents the color used by a checkbox in different states.
 */
interface CheckboxColors {
    @Composable
    fun enabledColors(
        enabled: Boolean,
        checked: ToggleableState,
    ): State<Color>

    /**
     * Takes no enabled flag, so its result depends only on the toggle state.
     */
    @Composable
    fun disabledColors(
        checked: ToggleableState,
    ): State<Color>

    @Composable
    fun checkedColors(
        enabled: Boolean,
        checked: ToggleableState,
    ): State<Color>
}
