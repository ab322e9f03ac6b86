/*
 * Maps a checkbox's state and the current focus and press flags to one of eight visual statuses,
 * then gives each status its background, border, icon and sizing. The companion's resolve picks
 * the status from the state, and the composable getters then read colors from MqTheme. Those
 * getters can only be read during composition because they read the theme. Borders and icons
 * switch on per status through hasBorder and hasIcon, and all statuses share one checkmark icon.
 */
package mqui.unapproved.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import resources.FeatureStringIds
import app.ui.theme.MqTheme

internal enum class CheckmarkStatus {
    DEFAULT,
    FOCUSED,
    PRESSED,
    SELECTED,
    SELECTED_DISABLED,
    ERROR_DEFAULT,
    ERROR_SELECTED,
    DISABLED;

    val backgroundColor: Color
        @Composable get() {
            return when (this) {
                DEFAULT -> MqTheme.colors.defaultBackground
                PRESSED -> MqTheme.colors.pressedBackground
                SELECTED -> MqTheme.colors.selectedBackground
                FOCUSED -> MqTheme.colors.focusedBackground
                DISABLED -> MqTheme.colors.disabledBackground
                // Both disabled statuses share one background, so only the icon and border tell
                // checked from unchecked when disabled.
                SELECTED_DISABLED -> MqTheme.colors.disabledBackground
                ERROR_SELECTED -> MqTheme.colors.errorSelectedBackground
                ERROR_DEFAULT -> MqTheme.colors.errorBackground
            }
        }

    val borderColor: Color
        @Composable get() {
            return when (this) {
                DEFAULT, PRESSED -> MqTheme.colors.defaultBorder
                SELECTED -> MqTheme.colors.selectedBorder
                FOCUSED -> MqTheme.colors.focusedBorder
                // Unchecked DISABLED reuses the selected-disabled border color, so the two
                // disabled statuses differ only in icon and icon tint.
                DISABLED -> MqTheme.colors.selectedDisabledBorder
                SELECTED_DISABLED -> MqTheme.colors.selectedDisabledBorder
                ERROR_SELECTED, ERROR_DEFAULT -> MqTheme.colors.errorBorder
            }
        }

    val borderWidth: Dp
        @Composable get() = when (this) {
            DEFAULT, PRESSED -> 1.dp
            // SELECTED gets zero width, which matches hasBorder being false for it alone.
            SELECTED -> 0.dp
            FOCUSED -> 2.dp
            DISABLED -> 1.dp
            SELECTED_DISABLED -> 1.dp
            ERROR_SELECTED, ERROR_DEFAULT -> 2.dp
        }

    val iconColor: Color
        @Composable get() {
            return when (this) {
                // Only SELECTED_DISABLED gets the dimmed tint; DISABLED shows no icon, so its tint
                // is never seen.
                SELECTED_DISABLED -> MqTheme.colors.disabledIcon
                else -> MqTheme.colors.icon
            }
        }

    /**
     * Every one of the eight statuses returns true here.
     */
    val hasBackgroundColor: Boolean
        @Composable get() {
            return when (this) {
                DISABLED -> true
                SELECTED_DISABLED -> true
                DEFAULT -> true
                ERROR_SELECTED -> true
                ERROR_DEFAULT -> true
                FOCUSED -> true
                PRESSED -> true
                SELECTED -> true
            }
        }

    val hasBorder: Boolean
        @Composable get() = when (this) {
            SELECTED -> false
            else -> true
        }

    val hasIcon: Boolean
        @Composable get() = when (this) {
            // The icon appears only for the three checked statuses, whatever the interaction.
            DEFAULT, PRESSED, FOCUSED, DISABLED, ERROR_DEFAULT -> false
            SELECTED, SELECTED_DISABLED, ERROR_SELECTED -> true
        }

    val icon: Int
        @Composable get() {
            // The same resource id comes back for every status; only iconColor changes how it
            // looks.
            return FeatureStringIds.checkmark
        }

    companion object {
        /** Picks the visual status from the checkbox state and the current interaction. */
        fun resolve(
            status: CheckboxDefaults, isFocused: Boolean, isPressed: Boolean,
        ): CheckmarkStatus {
            // Disabled comes first, so a disabled box ignores focus, press and error and turns on
            // checked alone.
            return if (status.enabled) {
                if (status is CheckboxDefaults.CheckboxState) {
                    when {
                        // Press wins only while unchecked: checked, focused and pressed gives
                        // FOCUSED; checked, pressed and not focused gives SELECTED.
                        isPressed && !status.checked -> PRESSED
                        isFocused -> FOCUSED
                        status.checked -> SELECTED
                        else -> DEFAULT
                    }
                } else if (status is CheckboxDefaults.Error) {
                    // An enabled error state ignores focus and press and shows only checked or
                    // unchecked.
                    if (status.checked) ERROR_SELECTED else ERROR_DEFAULT
                } else throw NoWhenBranchMatchedException()
            } else {
                if (status.checked) SELECTED_DISABLED else DISABLED
            }
        }
    }
}
