/*
 * Draws a horizontal bar chart comparing a "you" count (top bar) with a "community" count (second
 * bar) against a five-interval grid. setCounts stores both counts, picks an axis maximum of 5, 10
 * or 50 and invalidates. onDraw lays out the axis, the grid lines with their labels and the two
 * bars from the current width and height. Each bar length is its count over that maximum times the
 * axis width.
 */
package au.com.valrevan.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.biometric2.dpToPx
import cv.g_2
import design.R as DesignR

internal class TorriMexYouVsCommunityBarChart @JvmOverloads constructor(context: Context?,
                                                                        attrs: AttributeSet?) : View(context, attrs) {
    private var youCount: Int = 0
    private var communityCount: Int = 0
    private var maxValue: Int = 0

    private val axisPaint: Paint
    private val labelSize: Float
    private val labelPaint: Paint

    private val barStrokeWidth: Float
    private val youPaint: Paint
    private val communityPaint: Paint

    /**
     * Paints are built once here, and every size given in dp goes through toPx.
     */
    init {
        axisPaint = Paint()
        axisPaint.color = M1.a_2.c(this.context, DesignR.color.neutral_line)
        axisPaint.isAntiAlias = true
        axisPaint.style = Paint.Style.FILL_AND_STROKE
        axisPaint.strokeWidth = 1f.toPx()

        labelSize = 12f.toPx()
        labelPaint = Paint()
        labelPaint.color = M1.a_2.c(this.context, DesignR.color.guard_bar_label_color)
        labelPaint.style = Paint.Style.FILL_AND_STROKE
        labelPaint.textSize = labelSize

        barStrokeWidth = 8f.toPx()
        youPaint = Paint()
        youPaint.color = M1.a_2.c(this.context, DesignR.color.guard_bar_you_color)
        youPaint.isAntiAlias = true
        youPaint.style = Paint.Style.FILL_AND_STROKE
        youPaint.strokeWidth = barStrokeWidth
        youPaint.strokeCap = Paint.Cap.ROUND
        youPaint.strokeJoin = Paint.Join.ROUND

        communityPaint = Paint()
        communityPaint.color = M1.a_2.c(this.context, DesignR.color.guard_bar_community_color)
        communityPaint.isAntiAlias = true
        communityPaint.style = Paint.Style.FILL_AND_STROKE
        communityPaint.strokeWidth = barStrokeWidth
        communityPaint.strokeCap = Paint.Cap.ROUND
        communityPaint.strokeJoin = Paint.Join.ROUND
    }

    private fun Float.toPx(): Float {
        return this.dpToPx(context)
    }

    fun setCounts(you: Int,
                  community: Int) {
        this.youCount = you
        this.communityCount = community
        val max = g_2.e(youCount, communityCount)
        // Axis scale: 5, 10 or 50 depending on the larger count
        maxValue = 5
        // For example, a max of 3 keeps 5, 7 gives 10, and anything above 10 gives 50. Values
        // above 50 still scale against 50, so their bars run past the last grid line.
        if (max > maxValue) {
            maxValue = 10
            if (max > maxValue) {
                maxValue = 50
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val height = height.toFloat()
        val width = width.toFloat()

        val offset = 12f.toPx()

        // The axis sits 35 dp above the bottom and the labels 15 dp above it, which leaves room
        // for the text below the axis.
        val axisY = height - 35f.toPx()
        val textY = height - 15f.toPx()
        canvas.drawLine(offset, axisY, width - offset, axisY, axisPaint)
        val steps = 5f
        val xStep = (width - offset * 2) / steps
        // Six grid lines bound five intervals. Labels use integer division, so maxValue 10 gives
        // 0, 2, 4, 6, 8, 10 and maxValue 50 gives 0, 10, 20, 30, 40, 50.
        for (i in 0..5) {
            val x = offset + xStep * i
            val labelX = x - (labelSize / 3)
            canvas.drawLine(x, 0f, x, axisY, axisPaint)
            canvas.drawText("${maxValue * i / 5}",
                    labelX,
                    textY,
                    labelPaint)
        }

        val yMax = axisY - 0
        val secondBoxPadding = barStrokeWidth / 2


        // Bars start half a stroke right of the origin and end half a stroke short of their scaled
        // length, because the round caps add half a stroke at each end. The painted bar then spans
        // from offset to offset plus count / maxValue of the axis width.
        val startXPos = offset + secondBoxPadding
        val scaleXPos = offset - secondBoxPadding

        // Example: with width 412 and offset 12, xStep is 80. youCount 5 and maxValue 10 give 80 *
        // 5 * 5 / 10 = 200, so with an 8 px stroke the line ends at 8 + 200 = 208 and its cap
        // reaches 212, half of the 400 px axis.
        val xFor5YouCount = xStep * youCount * steps / maxValue
        val x5YouW = scaleXPos + xFor5YouCount
        val xFor5CommunityCount = xStep * communityCount * steps / maxValue
        val x5CommunityW = scaleXPos + xFor5CommunityCount

        // This splits the height above the axis into thirds, with the you bar one third down and
        // the community bar two thirds down.
        val yStep = yMax / (steps - 2)
        val topBarY = yStep + 0
        val middleBarY = topBarY + yStep

        val circleRadius = 1f.toPx()

        val topBarPaint = youPaint
        val middleBarPaint = communityPaint

        // A zero count draws a dot at the origin instead, because a line from startXPos to
        // scaleXPos would run backwards and its cap would spill left of the axis.
        if (youCount == 0) {
            canvas.drawCircle(offset,
                    topBarY,
                    circleRadius,
                    topBarPaint)
        } else {
            canvas.drawLine(startXPos,
                    topBarY,
                    x5YouW,
                    topBarY,
                    topBarPaint)
        }
        if (communityCount == 0) {
            canvas.drawCircle(offset,
                    middleBarY,
                    circleRadius,
                    middleBarPaint)
        } else {
            canvas.drawLine(startXPos,
                    middleBarY,
                    x5CommunityW,
                    middleBarY,
                    middleBarPaint)
        }
    }
}
