package app.util3

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Adds a dashed or solid border around the element defined by a [Shape].
 *
 * @param color The color of the border line.
 * @param shape The shape that defines the border.
 * @param strokeWidth The thickness of the border.
 * @param dashLength The length of the dashes in the dashed border.
 * @param gapLength The length of the gaps between the dashes in the dashed border.
 * @param cap The type of line cap used for dashed borders.
 */
fun Modifier.dashedBorder(
    color: Color,
    shape: Shape,
    strokeWidth: Dp = 1.dp,         // The thickness of the border
    dashLength: Dp = 6.dp,        // Length of the dash
    gapLength: Dp = 6.dp,         // Gap between dashes
    cap: StrokeCap = StrokeCap.Butt  // The line cap style for dashes
): Modifier = drawBehind {
    // drawBehind puts the border under the element's content.
    drawDashedBorder(
        shape,
        strokeWidth,
        dashLength,
        gapLength,
        cap,
        color
    )
}

private fun DrawScope.drawDashedBorder(
    shape: Shape,
    strokeWidth: Dp,
    dashLength: Dp,
    gapLength: Dp,
    cap: StrokeCap,
    color: Color
) {
    // The outline is rebuilt on every draw from the current size, so it follows resizes.
    val outline = shape.createOutline(size, layoutDirection, this)
    val strokeWidthPx = strokeWidth.toPx()
    // The intervals are [on, off]. At density 2 the defaults give 12px dashes and 12px gaps. Round
    // or Square caps push each dash half a stroke width into its gaps.
    val dashPathEffect = PathEffect.dashPathEffect(
        floatArrayOf(dashLength.toPx(), gapLength.toPx()),
        0f // No phase shift
    )

    // The stroke is centred on the outline, so half its width falls outside the element's bounds.
    drawOutline(
        outline = outline,
        color = color,
        style = Stroke(
            width = strokeWidthPx,
            cap = cap,
            pathEffect = dashPathEffect
        )
    )
}
