/*
 * Draws one dashed line through the middle of the view, either horizontal or vertical. Dash
 * length, gap, stroke width, colour and orientation are read once from styled attributes during
 * construction. The Paint is built in init and reused on every draw.
 */
package au.com.valrevan.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.res.ids2.StyleableIds
import theme.ColorRes

class DottedLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint: Paint
    private var orientation = 0

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.dottedLineView, 0, 0)
        val dashGap: Int
        val dashLength: Int
        val dashWidth: Int
        val lineColor: Int
        try {
            // Pixel defaults are a gap of 5, a length of 5 and a width of 3. Orientation defaults
            // to 1, which draws vertically because only 0 selects horizontal.
            dashGap =
                typedArray.getDimensionPixelSize(StyleableIds.dottedLineViewDashGap, 5)
            dashLength =
                typedArray.getDimensionPixelSize(StyleableIds.dottedLineViewDashLength, 5)
            dashWidth =
                typedArray.getDimensionPixelSize(StyleableIds.dottedLineViewDashWidth, 3)
            lineColor = typedArray.getColor(
                StyleableIds.dottedLineViewColor,
                ContextCompat.getColor(context, ColorRes.dottedLineDefault))
            orientation =
                typedArray.getInt(StyleableIds.dottedLineViewOrientation, 1)
        } finally {
            // Recycled in finally so the typed array is released even if an attribute read throws.
            typedArray.recycle()
        }

        paint = Paint()
        paint.isAntiAlias = true
        paint.color = lineColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dashWidth.toFloat()
        // The intervals are [length, gap] with phase 0. For example, 5 and 5 give a 5 px dash
        // followed by a 5 px gap, repeating.
        paint.pathEffect = DashPathEffect(
            floatArrayOf(dashLength.toFloat(), dashGap.toFloat()), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        // Draw the new line every time the view is drawn
        if (orientation == 0) { //horizontal dotted line
            val startY = this.height * 0.5f
            val startX = 0f
            val stopY = startY
            val stopX = this.width.toFloat()
            canvas.drawLine(startX, startY, stopX, stopY, paint)
        } else { //vertical dotted line
            val startX = this.width * 0.5f
            val startY = 0f
            val stopX = startX
            val stopY = this.height.toFloat()
            canvas.drawLine(startX, startY, stopX, stopY, paint)
        }
    }

    companion object
}
