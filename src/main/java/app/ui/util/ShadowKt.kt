/*
 * Draws a list of shadow layers behind a composable, each as a rounded rectangle. One Paint is
 * reused for all layers, and its blur mask and color are reset for each layer.
 */
package app.ui.util

import app.ui.theme.MqTheme

import android.graphics.BlurMaskFilter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

import mqui.util.ShadowStyle

internal fun DrawScope.drawShadow(shadow: List<ShadowStyle>, radius: TypedCornerShape) {
    val canvas = drawContext.canvas
    val paint = Paint()
    shadow.forEach { s ->
        val spreadPx = s.spread.toPx()
        val offsetXPx = s.offsetX.toPx()
        val offsetYPx = s.offsetY.toPx()
        val frameworkPaint = paint.asFrameworkPaint()
        // A zero blur clears the mask, so a sharp layer does not keep the previous layer's blur.
        frameworkPaint.maskFilter = if (s.blur == 0.dp) null else {
            BlurMaskFilter(s.blur.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
        frameworkPaint.color = s.color.toArgb()
        val radiusPx: Float
        when (val corners = radius.type) {
            is CornerType.Dp -> {
                radiusPx = corners.value.toPx()
            }
            is CornerType.Percent -> {
                // Percent is taken of the smaller side. For example, 200x50px at 10 gives a
                // 5px radius.
                radiusPx = (size.minDimension / 100) * (corners.value)
            }
            is CornerType.Unset -> {
                radiusPx = corners.value
            }
        }
        // Spread grows the rectangle on every side and the offset shifts it. For a 100x40 area
        // with spread 4 and offset (0, 2), it spans (-4, -2) to (104, 46).
        canvas.drawRoundRect(offsetXPx - spreadPx, offsetYPx - spreadPx, size.width + spreadPx + offsetXPx, size.height + spreadPx + offsetYPx, radiusPx, radiusPx, paint)
    }
}

@Composable
internal fun Modifier.shadow(
    shadow: List<ShadowStyle>,
    drawModifier: Modifier = Modifier,
    radius: TypedCornerShape = MqTheme.shape.defaultCornerShape,
) : Modifier = this.then(
    drawModifier.drawBehind {
        // drawBehind paints before the content, so the layers sit under it.
        drawShadow(shadow, radius)
    }
)
