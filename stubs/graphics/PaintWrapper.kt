// Stands for androidx.compose.ui.graphics.AndroidPaint_androidKt (asComposePaint), under the renamed name graphics.PaintWrapper.wrap.
package graphics

import androidx.compose.ui.graphics.asComposePaint

/** Compose paints over platform paints. */
object PaintWrapper {
    /** android.graphics.Paint.asComposePaint: a Compose paint that draws through [paint]. */
    fun wrap(paint: android.graphics.Paint): AmountRangeContent = paint.asComposePaint()
}
