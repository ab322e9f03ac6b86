/*
 * Draws the crop guide over the image: a translucent black layer everywhere except a centred
 * circle, plus a white square outline and a white circle outline around that hole. The circle's
 * diameter is the view width minus a margin of cropMarginRatio on each side, and
 * BoundariesImageCropper uses the same ratio to choose the pixels it crops.
 */
package au.com.valrevan.user.profile.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

class CropOverlayView(
    context: Context
) : View(context) {

    private lateinit var strokePaint: Paint
    private lateinit var overlayPaint: Paint
    private lateinit var framePath: Path

    init {
        initPaints()
    }

    private fun initPaints() {
        framePath = Path()
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }

        overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // ARGB black with partial alpha, so the image stays faintly visible outside the
            // circle.
            color = 0xAA000000.toInt()
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val viewWidth = width
        val viewHeight = height
        val marginHorizontal = viewWidth * cropMarginRatio
        // Example: with a width of 1000 and a ratio of 0.1, the margin is 100 and the radius is
        // (1000 - 200) / 2 = 400; the radius depends on the width only.
        val circleRadius = (viewWidth - (marginHorizontal * 2F)) / 2f

        // save and restore confine the clips to the dimming pass, so the outlines drawn afterwards
        // are not cut out by the circular hole.
        canvas.save()

        framePath.reset()
        framePath.addRect(
            0f,
            0f,
            viewWidth.toFloat(),
            viewHeight.toFloat(),
            Path.Direction.CW
        )

        canvas.clipPath(framePath)

        // Dim everything outside the circular crop area
        val circlePath = Path()
        circlePath.addCircle(
            width.div(2).toFloat(),
            height.div(2).toFloat(),
            circleRadius,
            Path.Direction.CW
        )

        // Removes the circle from the drawable area, so the following fill dims only the region
        // around it; clipOutPath requires API 26 or later.
        canvas.clipOutPath(circlePath)

        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            overlayPaint
        )

        canvas.restore()

        // Square outline bounding the circle: its sides sit at the horizontal margins and at the
        // vertical centre plus or minus the radius.
        canvas.drawRect(
            marginHorizontal,
            (height.div(2) - circleRadius).toFloat(),
            viewWidth - marginHorizontal,
            (height.div(2) + circleRadius).toFloat(),
            strokePaint
        )

        canvas.drawCircle(
            width.div(2).toFloat(),
            height.div(2).toFloat(),
            circleRadius,
            strokePaint
        )

    }

    companion object {
        val cropMarginRatio = 0.1f
    }

}
