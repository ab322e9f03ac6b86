/*
 * Positions a popup horizontally around a given x coordinate, keeps it inside the window, and
 * reports through a callback where the arrow should sit within the popup. The vertical position
 * comes from the anchor bounds, the alignment and the user offset. The horizontal position usually
 * depends only on centerPositionX, the padding and the popup width. onArrowPositionX is called
 * once per calculatePosition, as a side effect of positioning.
 */
package notificationv21

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.center
import androidx.compose.ui.window.PopupPositionProvider

class ArrowPopupPositionProvider(
    private val alignment: Alignment = Alignment.Center,
    private val offset: IntOffset,
    private val centerPositionX: Float,
    private val horizontalPaddingInPx: Float,
    private val onArrowPositionX: (Float) -> Unit,
) : PopupPositionProvider {

    /**
     * Takes the first case that matches: the popup fits centered, it is too wide for the padded
     * window, it overflows right, or it overflows left. Each case reports the arrow x relative to
     * the popup's left edge, less the padding.
     */
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {

        val popupPos = IntOffset(0, 0)

        // Get alignment offset
        val alignmentPopupOffset = alignment.align(IntSize.Zero, popupContentSize, layoutDirection)

        val alignmentAnchorOffset = alignment.align(IntSize.Zero, anchorBounds.size, layoutDirection)

        // Starting popup anchor position (top-left of the anchor component)
        val start = IntOffset(
            popupPos.x + anchorBounds.left + alignmentAnchorOffset.x,
            popupPos.y + anchorBounds.top + alignmentAnchorOffset.y
        )

        // Apply alignment offset
        val alignPopupAnchor = IntOffset(
            start.x - alignmentPopupOffset.x,
            start.y - alignmentPopupOffset.y,
        )

        // In right-to-left layouts the horizontal user offset is mirrored.
        val rtlOffsetMultiplier = if (layoutDirection == LayoutDirection.Ltr) 1 else -1
        val userOffsetPopupAnchor = alignPopupAnchor + IntOffset(offset.x * rtlOffsetMultiplier, offset.y)

        // minWidth and maxWidth are the room left and right of centerPositionX after padding. For
        // example, a 1000 px window with center 500 and padding 16 gives 484 on each side.
        val minWidth = centerPositionX - horizontalPaddingInPx
        val maxWidth = (windowSize.width.toFloat() - centerPositionX - horizontalPaddingInPx)
        val maxWidthForPadding = windowSize.width.toFloat() - horizontalPaddingInPx * 2
        val popupContentCenterX = popupContentSize.center.x.toFloat()

        return when {
            // Half of the popup fits on both sides of the center position: center it there
            popupContentCenterX <= minWidth && popupContentCenterX <= maxWidth -> {
                // With those numbers and a 300 px popup, half the popup is 150, so x = 350 and the
                // arrow sits at 150 - 16 = 134.
                val startPosition = IntOffset(
                    x = centerPositionX.toInt() - popupContentSize.center.x,
                    y = userOffsetPopupAnchor.y
                )
                onArrowPositionX(popupContentCenterX - horizontalPaddingInPx)
                startPosition
            }
            // Popup is wider than the padded window: center it in the window
            popupContentSize.width >= maxWidthForPadding -> {
                // Centers the popup in the window, so the arrow is centerPositionX measured from
                // the popup's new left edge.
                val rightPadding = windowSize.center.x - popupContentSize.center.x
                val startPosition = IntOffset(
                    x = rightPadding,
                    y = userOffsetPopupAnchor.y
                )
                onArrowPositionX(centerPositionX - startPosition.x - horizontalPaddingInPx)
                startPosition
            }
            // Half the popup does not fit right of the center, so its right edge is placed at
            // the window's right edge.
            popupContentCenterX > maxWidth -> {
                val leftPadding = windowSize.width - popupContentSize.width
                val startPosition = IntOffset(
                    x = leftPadding,
                    y = userOffsetPopupAnchor.y
                )
                // This equals centerPositionX minus the popup's x minus the padding. For example,
                // window 1000, center 900, padding 16 and popup 300 give x = 700 and arrow 150 +
                // 66 - 32 = 184.
                onArrowPositionX(popupContentCenterX + (popupContentCenterX - maxWidth) - horizontalPaddingInPx * 2)
                startPosition
            }
            popupContentCenterX > minWidth -> {
                // The left edge is pinned to the window's left edge, so the arrow offset is the
                // center position less the padding.
                val leftPadding = 0
                val startPosition = IntOffset(
                    x = leftPadding,
                    y = userOffsetPopupAnchor.y
                )
                onArrowPositionX(centerPositionX - horizontalPaddingInPx)
                startPosition
            }
            else -> {
                onArrowPositionX(centerPositionX)
                userOffsetPopupAnchor
            }
        }
    }
}
