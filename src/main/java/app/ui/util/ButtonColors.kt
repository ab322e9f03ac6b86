/*
 * Picks a button's content, icon, background and border colors from its enabled and pressed state,
 * and the disabled state always takes priority over pressed.
 */
package app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ButtonColors(
    private val contentColor: Color,
    private val pressedContentColor: Color,
    private val disabledContentColor: Color,
    private val iconColor: Color,
    private val pressedIconColor: Color,
    private val disabledIconColor: Color,
    private val backgroundColor: Color,
    private val pressedBackgroundColor: Color,
    private val disabledBackgroundColor: Color,
    private val borderColor: Color? = null,
    private val disabledBorderColor: Color? = null,
) {
    /**
     * For example, enabled false with pressed true returns disabledContentColor, because pressed
     * is only looked at while enabled.
     */
    @Composable
    fun contentColor(enabled: Boolean, pressed: Boolean): Color {
        return if (!enabled) disabledContentColor else if (pressed) pressedContentColor else contentColor
    }

    @Composable
    fun iconColor(enabled: Boolean, pressed: Boolean): Color {
        return if (!enabled) disabledIconColor else if (pressed) pressedIconColor else iconColor
    }

    @Composable
    fun backgroundColor(enabled: Boolean, pressed: Boolean): Color {
        val containerId = if (!enabled) disabledBackgroundColor else if (pressed) pressedBackgroundColor else backgroundColor
        return containerId
    }

    /**
     * Border ignores the pressed state, and it is null when the matching constructor color was not
     * given.
     */
    @Composable
    fun borderColor(enabled: Boolean): Color? {
        return if(enabled) borderColor else disabledBorderColor
    }
}
