package mqui.compose

import androidx.compose.ui.graphics.Color

/**
 * Data class representing the color state of button elements
 * @property backgroundColor Color of the button background
 * @property contentColor Color of the button text/content
 * @property iconColor Color of the button icons
 * @property borderColor Optional color of the button border
 */
data class ButtonColorState(
    val backgroundColor: Color,
    val contentColor: Color,
    val iconColor: Color,
    val borderColor: Color?,
)
