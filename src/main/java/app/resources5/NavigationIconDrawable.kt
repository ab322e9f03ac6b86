/*
 * Draws a navigation icon that morphs between a close cross and an arrow. setArrowState records
 * the target state and a start time; getProgress turns the elapsed time into a progress value from
 * 0 to 2, and draw rotates, shifts and tilts three strokes according to it. No timer drives the
 * animation: draw keeps invalidating itself until getProgress finds the 350 ms duration has passed
 * and clears animating.
 */
package app.resources5

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator

class NavigationIconDrawable(barWidth: Int, color: Int, private val padding: Int) : Drawable() {
    private var animating: Boolean = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Extra outer rotation in degrees, applied around the centre in draw before the morph
     * rotation.
     */
    private var rotationAngle = INITIAL_ROTATION
    private var arrowState = ArrowState.CLOSE_CROSS
    private val duration = ANIMATION_DURATION
    private val interpolator = AccelerateDecelerateInterpolator()
    /**
     * Wall-clock millis of the last state change; getProgress measures elapsed time from here.
     */
    private var startTime: Long = 0

    enum class ArrowState {
        CLOSE_CROSS,
        ARROW
    }

    init {
        paint.color = color
        paint.isAntiAlias = true
        paint.strokeWidth = barWidth.toFloat()
        paint.strokeCap = Paint.Cap.SQUARE
    }

    private fun drawBar(canvas: Canvas, barWidth: Int, cx: Int, cy: Int) {
        val halfWidth = barWidth shr 1
        canvas.drawLine((cx - halfWidth).toFloat(), cy.toFloat(), (cx + halfWidth).toFloat(), cy.toFloat(), paint)
    }

    /**
     * Both halves are first turned 90 degrees, so at progress 0 they form one line across the bar,
     * and they tilt by up to 45 degrees either way as progress nears 1.
     */
    private fun drawArrow(canvas: Canvas, barWidth: Int, cx: Int, cy: Int, progress: Float) {
        val halfWidth = barWidth shr 1
        val offset = getOffset(halfWidth.toFloat(), progress)
        canvas.save()
        canvas.translate(offset, 0f)
        canvas.save()
        canvas.rotate(getAngle(progress, -ARROW_ANGLE), cx.toFloat(), cy.toFloat())
        canvas.save()
        canvas.rotate(90f, cx.toFloat(), cy.toFloat())
        canvas.drawLine((cx - halfWidth).toFloat(), cy.toFloat(), cx.toFloat(), cy.toFloat(), paint)
        canvas.restore()
        canvas.restore()
        canvas.save()
        canvas.rotate(getAngle(progress, ARROW_ANGLE), cx.toFloat(), cy.toFloat())
        canvas.save()
        canvas.rotate(90f, cx.toFloat(), cy.toFloat())
        canvas.drawLine(cx.toFloat(), cy.toFloat(), (cx + halfWidth).toFloat(), cy.toFloat(), paint)
        canvas.restore()
        canvas.restore()
        canvas.restore()
    }

    /**
     * The rotation is 45 minus 135 times progress: 45 degrees at 0, -90 at 1 and -225 at 2, so the
     * cross at 2 sits 270 degrees from the cross at 0 and looks the same.
     */
    private fun drawContent(canvas: Canvas, progress: Float, barWidth: Int, cx: Int, cy: Int) {
        canvas.save()
        canvas.rotate(ARROW_ANGLE - getRotation(progress), cx.toFloat(), cy.toFloat())
        drawBar(canvas, barWidth, cx, cy)
        drawArrow(canvas, barWidth, cx, cy, progress)
        canvas.restore()
    }

    /**
     * A triangle wave: it rises to angle over progress 0 to 1 and falls back over 1 to 2, so
     * progress 1.5 with angle 45 gives 22.5.
     */
    private fun getAngle(progress: Float, angle: Int): Float {
        return if (progress <= 1) {
            angle * progress
        } else angle * (2 - progress)
    }

    /**
     * Follows the same rise and fall as getAngle, peaking at maxOffset when progress is 1.
     */
    private fun getOffset(maxOffset: Float, progress: Float): Float {
        return if (progress <= 1) {
            maxOffset * progress
        } else maxOffset * (2.0f - progress)
    }

    private fun markStartTime() {
        startTime = System.currentTimeMillis()
    }

    /**
     * Grows without a turning point, for example 135 at progress 1 and 270 at progress 2.
     */
    fun getRotation(progress: Float): Float {
        return (MAX_ROTATION * progress)
    }

    override fun draw(canvas: Canvas) {
        // For example, 100px bounds with padding 10 give width 80, cx 40 and a scaled bar of
        // 60.
        val width = (bounds.width() - padding * 2)
        val height = (bounds.height() - padding * 2)
        val currentProgress = getProgress(System.currentTimeMillis())
        val cx = width shr 1
        val cy = height shr 1
        canvas.save()
        canvas.translate((bounds.left + padding).toFloat(), (bounds.top + padding).toFloat())
        val scaledWidth = (width * SIZE_RATIO).toInt()
        canvas.rotate(rotationAngle.toFloat(), cx.toFloat(), cy.toFloat())
        drawContent(canvas, currentProgress, scaledWidth, cx, cy)
        canvas.restore()
        if (animating) {
            // Each frame requests the next one; the loop stops once getProgress sets animating to
            // false.
            invalidateSelf()
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

    fun setRotationAngle(arrowAngle: Int) {
        rotationAngle = arrowAngle
        invalidateSelf()
    }

    /**
     * Returns false and leaves the timing alone when the state is unchanged; with animate false,
     * getProgress jumps straight to 0 or 1.
     */
    fun setArrowState(arrowState: ArrowState, animate: Boolean): Boolean {
        if (this.arrowState != arrowState) {
            this.arrowState = arrowState
            markStartTime()
            this.animating = animate
            invalidateSelf()
            return true
        }
        return false
    }

    fun animateToArrow() {
        setArrowState(ArrowState.ARROW, true)
    }

    fun animateToCross() {
        setArrowState(ArrowState.CLOSE_CROSS, true)
    }

    // Progress 0..1 animates towards the arrow, 1..2 back to the cross
    fun getProgress(time: Long): Float {
        // For example, 175 ms after animateToArrow, diff is 0.5, which the accelerate-decelerate
        // curve maps to 0.5; a cross target would give 1.5.
        val diff = ((time - startTime).toDouble() / duration.toDouble()).toFloat()
        if (animating && diff <= 1) {
            val interpolation = interpolator.getInterpolation(diff)
            return if (arrowState == ArrowState.CLOSE_CROSS) (interpolation + 1) else interpolation
        } else {
            this.animating = false
            return if (arrowState == ArrowState.ARROW) 1f else 0f
        }
    }

    companion object {
        private val INITIAL_ROTATION = 0
        const val DEFAULT_BAR_WIDTH = 8
        private val ARROW_ANGLE = 45
        private val ANIMATION_DURATION = 350
        /**
         * Equals 135 degrees of morph rotation over the full 0 to 1 progress range.
         */
        private val MAX_ROTATION = 90f * 1.5f
        private val SIZE_RATIO = 0.75f
    }
}
