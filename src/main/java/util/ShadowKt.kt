package util

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import mqui.util.ShadowStyle

/**
 * Draws each shadow layer of style behind the content, following shape's outline: the outline
 * grows by the layer's spread on every side, moves by its offset and is blurred by its blur. Later
 * layers paint over earlier ones.
 */
fun Modifier.shadow(
    style: List<ShadowStyle>,
    shape: Shape,
): Modifier = this.drawBehind {
    drawIntoCanvas { canvas ->
        val paint = Paint()
        style.forEach { layer ->
            val spreadPx = layer.spread.toPx()
            val frameworkPaint = paint.asFrameworkPaint()
            // A zero blur clears the filter, so an earlier layer's blur does not carry over.
            frameworkPaint.maskFilter = if (layer.blur == 0.dp) null else {
                BlurMaskFilter(layer.blur.toPx(), BlurMaskFilter.Blur.NORMAL)
            }
            frameworkPaint.color = layer.color.toArgb()
            val outline = shape.createOutline(
                Size(size.width + 2 * spreadPx, size.height + 2 * spreadPx),
                layoutDirection,
                this,
            )
            canvas.save()
            canvas.translate(layer.offsetX.toPx() - spreadPx, layer.offsetY.toPx() - spreadPx)
            canvas.drawOutline(outline, paint)
            canvas.restore()
        }
    }
}
