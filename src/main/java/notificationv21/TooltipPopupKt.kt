/*
 * Shows a tooltip bubble in a popup above an anchor composable and keeps it horizontally aligned
 * with that anchor. tooltipPopup measures the anchor with onGloballyPositioned and turns its
 * window bounds into a TooltipPopupPosition through calculatePosition. It keeps that position in
 * remembered state, so each layout pass of the anchor recomposes the popup. tooltipBubbleContainer
 * lifts the offset, passes it to ArrowPopupPositionProvider and takes the arrow x back from the
 * provider's callback. tooltipBubble and drawArrow then paint a downward triangle under the
 * bubble.
 */
package notificationv21

import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.ui.theme.AppTheme
import kotlin.math.roundToInt

@Composable
fun tooltipPopup(
    modifier: Modifier = Modifier,
    showTooltip: Boolean,
    requesterView: @Composable (Modifier) -> Unit,
    tooltipContent: @Composable () -> Unit,
    onDismiss: () -> Unit = {},
) {
    // Until the anchor is first laid out, the bubble uses the default TooltipPopupPosition.
    val position = remember { mutableStateOf(TooltipPopupPosition()) }
    val rootView = LocalView.current.rootView
    if (showTooltip) {
        tooltipBubbleContainer(
            position = position.value,
            onDismiss = {},
            content = tooltipContent
        )
    }
    // The anchor is emitted after the bubble, and tapping it calls onDismiss without a ripple.
    requesterView(
        modifier
            .noRippleClickable(onClick = onDismiss)
            .onGloballyPositioned { updatePosition(rootView, position, it) }
    )
}

/**
 * composed gives each use site its own remembered interaction source, and indication = null
 * removes the ripple.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick
    )
}

private fun updatePosition(
    view: View,
    position: MutableState<TooltipPopupPosition>,
    coordinates: LayoutCoordinates
) {
    position.value = calculatePosition(view, coordinates)
}

fun calculatePosition(view: View, coordinates: LayoutCoordinates?): TooltipPopupPosition {
    if (coordinates == null) return TooltipPopupPosition()
    val rect = Rect()
    // Offsets are measured from the horizontal centre of the root view's visible frame, not from
    // the centre of the window.
    view.getWindowVisibleDisplayFrame(rect)
    // 窗口挤压，则rect.centerX 不为width 1/2

    val boundsInWindow = coordinates.boundsInWindow()
    // This is the anchor's centre in window pixels; for example, left 100 and right 300 give 200.
    val centerPositionX =
        boundsInWindow.right - (boundsInWindow.right - boundsInWindow.left) / 2
    // With a frame centre of 540 this gives offsetX = -340, while y moves up by a third of the
    // anchor height.
    val offsetX = centerPositionX - rect.centerX()
    return TooltipPopupPosition(
        offset = IntOffset(x = offsetX.toInt(), y = -coordinates.size.height / 3),
        centerPositionX = centerPositionX
    )
}

@Composable
fun tooltipBubbleContainer(
    position: TooltipPopupPosition,
    shape: Shape = MaterialTheme.shapes.small,
    color: Color = AppTheme.colors.tooltipBackground,
    arrowSize: Dp = AppTheme.space.arrowSize,
    horizontalPadding: Dp = AppTheme.space.tooltipPadding,
    onDismiss: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {

    // 箭头到右边的距离
    val arrowRightDistance = with(LocalDensity.current) { horizontalPadding.toPx() }
    // Nothing keys this state, so it starts at the first centerPositionX and later changes only
    // through the provider callback.
    val arrowPositionX = remember { mutableStateOf(position.centerPositionX) }

    // 箭头高度
    val arrowHeight =
        with(LocalDensity.current) { arrowSize.toPx() }.roundToInt()* 3
    // The arrow height is three arrow sizes in whole pixels; for example, 8dp at density 2 gives
    // 16px, then 48px, and the popup rises by that amount.
    val popupOffset = position.offset.copy(y = position.offset.y - arrowHeight)
    // A new provider is built only when popupOffset changes, and its callback writes the arrow x
    // that tooltipBubble reads.
    val popupPositionProvider = remember(popupOffset) {
        ArrowPopupPositionProvider(
            offset = popupOffset,
            centerPositionX = position.centerPositionX,
            horizontalPaddingInPx = arrowRightDistance
        ) { arrowPositionX.value = it }
    }
    // A back press never dismisses the popup, and other dismiss requests go to onDismiss.
    Popup(
        popupPositionProvider = popupPositionProvider,
        onDismissRequest = onDismiss,
        properties = PopupProperties(dismissOnBackPress = false),
    ) {
        // Padding comes before background, so the coloured area is inset by horizontalPadding on
        // both sides.
        tooltipBubble(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .background(
                    color = color,
                    shape = shape
                ),
            color = color,
            arrowSize = arrowSize,
            arrowOffset = arrowPositionX.value,
            content = { content() }
        )
    }
}

@Composable
fun tooltipBubble(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.tooltipBackground,
    arrowSize: Dp,
    arrowOffset: Float,
    content: @Composable () -> Unit,
) {
    // The arrow size is converted to pixels here so the draw lambda can work in pixels.
    val arrowSizePx = with(LocalDensity.current) { arrowSize.toPx() }
    Box(
        modifier = modifier
            .drawBehind {
                drawArrow(arrowOffset, color, arrowSizePx, this)
            },
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}


// 绘制一个三角形的小三角
private fun drawArrow(startX: Float, color: Color, size: Float, drawScope: DrawScope) {
    // A startX of zero or less draws no arrow.
    if (startX <= 0) return
    val trianglePath = Path()
    drawScope.apply {
        val startY = this.size.height
        // The triangle hangs below the bottom edge, outside the box; with startX 50, size 10 and
        // height 40, its corners are (60,40), (50,50) and (40,40).
        trianglePath.moveTo(startX, startY)
        trianglePath.lineTo(startX + size, startY)
        trianglePath.lineTo(startX, startY + size)
        trianglePath.lineTo(startX - size, startY)
        trianglePath.lineTo(startX, startY)
        drawPath(trianglePath, color)
        trianglePath.close()
    }
}
