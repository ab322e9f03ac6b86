/*
 * Holds a tooltip popup's integer offset and horizontal center, both defaulting to zero.
 */
package notificationv21

import androidx.compose.ui.unit.IntOffset

data class TooltipPopupPosition(
    val offset: IntOffset = IntOffset(0, 0),
    val centerPositionX: Float = 0f,
)
