/*
 * Draws a column of evenly spaced dots down the view's centre, with the count chosen so the dots
 * fill its height. Three public properties choose which dots appear and how the dot at
 * highlightDotIndex is styled. Each setter calls invalidate so the next onDraw repaints. Radii,
 * stroke width and paints are read lazily and cached, while spacing is recomputed from the current
 * size on every draw.
 */
package au.com.valrevan.banking.securitysettings.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import au.com.valrevan.banking.securitysettings.view.item.LoginHistoryDetailsItem.ItemPosition
import app.observers.ColorResolver
import design.R as DesignR
import securitysettings.R
import kotlin.math.roundToInt

class RecyclerViewVerticalDotLineDecoration(context: Context, attrs: AttributeSet) : View(context, attrs) {

    companion object {
        private fun RecyclerViewVerticalDotLineDecoration.resolveBaseDotRadius() =
            resources.getDimension(R.dimen.base_dot_radius)

        private fun Context.createBasePaint() = Paint().apply {
            color = ColorResolver.getColor(this@createBasePaint, DesignR.color.dot_base)
            style = Paint.Style.FILL
            strokeWidth = 0f
        }

        private fun RecyclerViewVerticalDotLineDecoration.resolveHighlightDotRadius() =
            resources.getDimension(R.dimen.highlight_dot_radius)

        private fun RecyclerViewVerticalDotLineDecoration.createHighlightPaint(context: Context) = Paint(basePaint).apply {
            color = ColorResolver.getColor(context, DesignR.color.dot_highlight)
        }

        /**
         * Copies basePaint, so the ring keeps the base colour but is drawn outlined. Reading
         * basePaint and lastDotStrokeWidth here initialises them first.
         */
        private fun RecyclerViewVerticalDotLineDecoration.createLastDotPaint() = Paint(basePaint).apply {
            style = Paint.Style.STROKE
            strokeWidth = lastDotStrokeWidth
        }

        private fun RecyclerViewVerticalDotLineDecoration.resolveLastDotRadius() =
            resources.getDimension(R.dimen.last_dot_radius)

        private fun RecyclerViewVerticalDotLineDecoration.resolveLastDotStrokeWidth() =
            resources.getDimension(R.dimen.last_dot_stroke_width)
    }

    var highlightDotIndex: Int = 2
        set(value) {
            field = value
            invalidate()
        }
    var highlighted: Boolean = false
        set(value) {
            field = value
            invalidate()
        }
    var itemPositionType: ItemPosition = ItemPosition.IN_BETWEEN_ITEM
        set(value) {
            field = value
            invalidate()
        }

    private val baseDotRadius by lazy { resolveBaseDotRadius() }
    private val highlightDotRadius by lazy { resolveHighlightDotRadius() }
    private val lastDotRadius by lazy { resolveLastDotRadius() }
    private val lastDotStrokeWidth by lazy { resolveLastDotStrokeWidth() }
    private val basePaint by lazy { context.createBasePaint() }
    private val highlightPaint by lazy { createHighlightPaint(context) }
    private val lastDotPaint by lazy { createLastDotPaint() }

    private val dotDiameter
        get() = resources.getDimension(R.dimen.dot_diameter)

    /**
     * Rounds height over diameter: a 100 px height with a 12 px diameter gives 8.33, which rounds
     * to 8 dots. A zero height gives 0 dots, so nothing is drawn.
     */
    private val dotCount
        get() = (height / dotDiameter).roundToInt()

    /**
     * Spreads the height over the rounded count, so spacing can differ from the diameter: 100 / 8
     * gives 12.5 px per slot.
     */
    private val dotSpacing
        get() = height.toFloat() / dotCount

    private val halfDotSpacing
        get() = dotSpacing / 2

    private val centerX
        get() = width.toFloat() / 2

    private val isLastItemPosition
        get() = itemPositionType == ItemPosition.LAST_ITEM

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawDots(canvas)
    }

    private fun drawDots(canvas: Canvas) {
        for (i in 0 until dotCount) {
            when (itemPositionType) {
                // The first item draws from the highlight dot downward and the last item from the
                // top down to it. If the index is past dotCount, the first item draws nothing and
                // the last draws every dot.
                ItemPosition.FIRST_ITEM -> if (i >= highlightDotIndex) drawDot(canvas, i)
                ItemPosition.IN_BETWEEN_ITEM -> drawDot(canvas, i)
                ItemPosition.LAST_ITEM -> if (i <= highlightDotIndex) drawDot(canvas, i)
                // A lone item shows only the highlight dot, or nothing when the index is out of
                // range.
                ItemPosition.THE_ONLY_ONE_ITEM -> if (i == highlightDotIndex) drawDot(canvas, i)
            }
        }
    }

    private fun drawDot(canvas: Canvas, index: Int) {
        // Centres each dot in its slot: with 12.5 px spacing, index 0 sits at 6.25 px and index 2
        // at 31.25 px.
        val dotCenterY = halfDotSpacing + (dotSpacing * index)
        val paint = when {
            index == highlightDotIndex && highlighted -> highlightPaint
            index == highlightDotIndex && isLastItemPosition -> lastDotPaint
            else -> basePaint
        }
        // The highlighted flag wins over the last-item ring. Otherwise the dot at the highlight
        // index keeps base paint but takes the larger highlight radius.
        val dotRadius = when {
            index == highlightDotIndex && highlighted -> highlightDotRadius
            index == highlightDotIndex && isLastItemPosition -> lastDotRadius
            index == highlightDotIndex -> highlightDotRadius
            else -> baseDotRadius
        }
        canvas.drawCircle(centerX, dotCenterY, dotRadius, paint)
    }
}
