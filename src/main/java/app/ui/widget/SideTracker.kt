/*
 * Draws a vertical step tracker on a Canvas, one slot of the given height per step, inside a strip
 * of the given width. Steps before selected show the tick icon. The selected step shows the icon
 * only when showSelectedIcon is set, and otherwise an active hollow circle. Later steps show
 * inactive circles. Dashed connectors join each step to the next.
 */
package app.ui.widget

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.ui.theme.AppTheme
import icons.IconResources

@Composable
fun SideTracker(
    modifier: Modifier = Modifier,
    selected: Int,
    count: Int,
    showSelectedIcon: Boolean = false,
    width: Dp = 16.dp,
    height: Dp = 88.dp
) {
    val activeColor = AppTheme.colors.stepActive
    val inactiveColor = AppTheme.colors.stepInactive
    val activeLine = AppTheme.colors.stepLineActive
    val inactiveLine = AppTheme.colors.stepLineInactive

    val tickPainter = rememberVectorPainter(ImageVector.vectorResource(IconResources.tick))

    // Total height is count times the slot height, e.g. 3 steps of 88dp give 264dp; a count of
    // zero gives zero height and draws nothing.
    Canvas(
        modifier = modifier
            .width(width)
            .height(count * height)
    ) {
        drawTicks(
            count = count,
            tickHeight = height.toPx(),
            tickWidth = width.toPx(),
            selected = selected,
            activeColor = activeColor,
            inactiveColor = inactiveColor,
            activeLine = activeLine,
            inactiveLine = inactiveLine,
            showSelectedIcon = showSelectedIcon,
            tickPainter = tickPainter
        )
    }
}

private fun DrawScope.drawTicks(
    count: Int,
    tickHeight: Float,
    tickWidth: Float,
    selected: Int,
    activeColor: Color,
    inactiveColor: Color,
    activeLine: Color,
    inactiveLine: Color,
    showSelectedIcon: Boolean,
    tickPainter: Painter
) {
    // With the default 16dp width the circle radius is (16 − 2) / 2 = 7dp, so the 2dp stroke's
    // outer edge lands exactly on the strip's edge.
    val tickStrokeWidth = 2.dp.toPx()
    val dashEffect = PathEffect.dashPathEffect(floatArrayOf(1.dp.toPx(), 2.dp.toPx()), 2.dp.toPx())

    for (i in 0 until count) {
        val stepTop = i * tickHeight
        val centerX = tickWidth / 2f
        // For selected = 2, steps 0, 1 and 2 take the active colour; a negative selected leaves
        // every step inactive.
        val isSelected = i <= selected
        val tickColor = if (isSelected) activeColor else inactiveColor
        // For selected = 2 with showSelectedIcon false, steps 0 and 1 get icons and step 2 gets an
        // active circle; a selected at or beyond count gives every step an icon.
        val showIcon = i < selected || (i == selected && showSelectedIcon)

        if (showIcon) {
            // draw icon
            translate(top = stepTop) {
                with(tickPainter) {
                    draw(size = intrinsicSize)
                }
            }
        } else {
            // draw hollow step circle
            drawCircle(
                color = tickColor,
                radius = (tickWidth - tickStrokeWidth) / 2f,
                center = Offset(centerX, stepTop + tickWidth / 2f),
                style = Stroke(width = tickStrokeWidth)
            )
        }

        // draw connecting dotted line below tick
        if (i < count - 1) {
            // A connector is active only when it leaves a completed step, so the line below the
            // selected step stays inactive; each line runs from the circle's bottom to the next
            // slot's top.
            val lineColor = if (i < selected) activeLine else inactiveLine
            drawLine(
                color = lineColor,
                start = Offset(centerX, stepTop + tickWidth),
                end = Offset(centerX, (i + 1) * tickHeight),
                strokeWidth = 1.dp.toPx(),
                pathEffect = dashEffect
            )
        }
    }
}
