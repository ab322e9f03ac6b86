package app.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import theme.AppTheme

/**
 * A Composable function that displays a tooltip with customizable properties.
 *
 * @param text The text to be displayed in the tooltip.
 * @param showTooltip The visibility state of the tooltip.
 * @param modifier Modifier for styling the tooltip container.
 * @param backgroundColor The background color of the tooltip and its arrow.
 * @param textStyle The style of the text within the tooltip.
 * @param textColor The color of the text within the tooltip.
 * @param textAlign The alignment of the text within the tooltip.
 * @param alignment The horizontal alignment of the tooltip content and its arrow.
 * @param onDismiss Callback function to be invoked when the tooltip is dismissed.
 */
@Composable
fun ComposeTooltip(
    text: String,
    showTooltip: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.tooltipBackground,
    textStyle: TextStyle = AppTheme.typography.tooltipText,
    textColor: Color = AppTheme.colors.onTooltipBackground,
    textAlign: TextAlign = TextAlign.Center,
    alignment: TextAlignment = TextAlignment.START,
    onDismiss: () -> Unit = { },
) {
    // When hidden, nothing is composed and the remembered height is dropped. The next show starts
    // again from 0.
    if (showTooltip) {
        val density = LocalDensity.current
        var arrowOffset by remember { mutableIntStateOf(0) }
        // Lift the popup above the anchor by half of the measured tooltip height.
        val tooltipTopOffset = with(density) { (-32).dp.roundToPx() }
        // Shifts the popup 8dp left of its default position.
        val offset = with(density) { (-8).dp.roundToPx() }
        // The popup starts at tooltipTopOffset and moves up by half of arrowOffset once it is
        // measured. At density 2, -32dp is -64px, so a 60px column gives y = -64 - 30 = -94.
        // Clipping is off so the lifted popup may extend past the window edge.
        Popup(
            offset = IntOffset(x = offset, y = tooltipTopOffset - (arrowOffset / 2)),
            onDismissRequest = onDismiss,
            properties = PopupProperties(
                focusable = false,
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                excludeFromSystemGesture = false,
                clippingEnabled = false
            )
        ) {
            val arrowAlignment = when (alignment) {
                TextAlignment.START -> Alignment.Start
                TextAlignment.CENTER -> Alignment.CenterHorizontally
                TextAlignment.END -> Alignment.End
            }
            // Reports the full column height, bubble plus 8dp arrow, after each layout. Writing it
            // recomposes the Popup with the new offset, so the first frame uses a height of 0.
            Column(
                horizontalAlignment = arrowAlignment,
                modifier = modifier
                    .onGloballyPositioned { coordinates ->
                        arrowOffset = coordinates.size.height
                    }
            ) {
                Surface(
                    shape = RoundedCornerShape(AppTheme.spacing.small),
                    color = backgroundColor,
                    elevation = AppTheme.spacing.small
                ) {
                    Box(
                        modifier = Modifier
                            .background(backgroundColor)
                            .padding(
                                horizontal = AppTheme.spacing.medium,
                                vertical = AppTheme.spacing.small
                            )
                    ) {
                        Text(
                            text = text,
                            color = textColor,
                            textAlign = textAlign,
                            style = textStyle
                        )
                    }
                }
                // Moves the arrow 8dp inward from the bubble's start or end edge. When centred, it
                // stays put.
                val arrowHorizontalOffset = when (alignment) {
                    TextAlignment.START -> 8.dp
                    TextAlignment.CENTER -> 0.dp
                    TextAlignment.END -> (-8).dp
                }
                Box(
                    modifier = Modifier.offset(x = arrowHorizontalOffset)
                ) {
                    Canvas(
                        modifier = Modifier.size(width = 16.dp, height = 8.dp),
                        onDraw = {
                            // Draw arrow
                            val arrowPath = Path().apply {
                                // Triangle pointing down at the anchor: apex at bottom centre,
                                // base along the top from 20% to 80% of the width, so about 3.2dp
                                // to 12.8dp on the 16dp canvas.
                                moveTo(size.width * 0.5f, size.height) // Bottom center
                                lineTo(size.width * 0.2f, 0f) // Top left
                                lineTo(size.width * 0.8f, 0f) // Top right
                                close()
                            }
                            drawPath(arrowPath, backgroundColor)
                        }
                    )
                }
            }
        }
    }
}
