/*
 * Draws one of two bitmaps into its bounds and, on an animated state change, spins the shown
 * bitmap while shrinking it, swaps bitmaps at the midpoint and grows the other back over 250 ms.
 * setState records the target and start time; each draw reads computeProgress and keeps
 * invalidating itself until that call clears the animating flag.
 */
package app.resources5

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class FlipDrawable(context: Context, drawableResFrom: Int, drawableResTo: Int) : Drawable() {

    /**
     * firstBitmap is decoded from drawableResTo and secondBitmap from drawableResFrom.
     */
    private val firstBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, drawableResTo)
    private val secondBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, drawableResFrom)
    private var state: FlipState = FlipState.FIRST
    private var startTime: Long = 0
    private var animating = false
    private val durationMs = 250
    private val interpolator = FastOutSlowInInterpolator()
    private val paint = Paint()

    companion object {}

    enum class FlipState {
        FIRST,
        SECOND
    }

    /**
     * Returns false and does nothing if already in the target state, whatever animate is; with
     * animate false the new state shows at once.
     */
    fun setState(state: FlipState, animate: Boolean): Boolean {
        if (this.state != state) {
            this.state = state
            resetStartTime()
            animating = animate
            invalidateSelf()
            return true
        }
        return false
    }

    override fun draw(canvas: Canvas) {
        // The layer is composited with paint, so a filter from setColorFilter reaches the bitmap
        // drawn below with a null paint; restore pops both the layer and the rotation.
        canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG)
        val w = bounds.right - bounds.left
        val h = bounds.bottom - bounds.top
        val startX = bounds.left
        val startY = bounds.top
        val delta: Float = computeProgress(System.currentTimeMillis())
        val centerX = startX + (w shr 1)
        val centerY = startY + (h shr 1)
        val deltaW: Int
        val deltaH: Int
        val bitmap: Bitmap
        when (state) {
            FlipState.FIRST -> {
                // Settled FIRST reports 1, so the else branch shows secondBitmap at full size.
                // With w = 100, progress 0.25 insets 17 per side (100 * 0.25 * 0.7), 0.5 insets
                // 35, and 0.75 gives scale 0.25 and 17 again on the swapped bitmap.
                if (delta >= 0f && delta < 1f) {
                    canvas.rotate(360f * delta, centerX.toFloat(), centerY.toFloat())
                    if (delta <= 0.5f) {
                        bitmap = firstBitmap
                        deltaW = computeInset(w, delta)
                        deltaH = computeInset(h, delta)
                    } else {
                        val scale = (1f - (delta - 0.5f) * 2f) / 2f
                        deltaW = computeInset(w, scale)
                        deltaH = computeInset(h, scale)
                        bitmap = secondBitmap
                    }
                } else {
                    bitmap = secondBitmap
                    deltaW = computeInset(w, 0f)
                    deltaH = computeInset(h, 0f)
                }
            }

            FlipState.SECOND -> {
                // Mirrors FIRST over [1, 2] with reversed rotation; settled SECOND reports 0,
                // landing in the else branch that shows firstBitmap at full size.
                if (delta >= 1f && delta < 2f) {
                    canvas.rotate(-360 * delta, centerX.toFloat(), centerY.toFloat())
                    if (delta <= 1.5f) {
                        val scale = delta - 1f
                        deltaW = computeInset(w, scale)
                        deltaH = computeInset(h, scale)
                        bitmap = secondBitmap
                    } else {
                        val scale = (1f - (delta - 1.5f) * 2f) / 2f
                        deltaW = computeInset(w, scale)
                        deltaH = computeInset(h, scale)
                        bitmap = firstBitmap
                    }
                } else {
                    bitmap = firstBitmap
                    deltaW = computeInset(w, 0f)
                    deltaH = computeInset(h, 0f)
                }
            }
        }
        //source
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        //dest

        val dst = Rect(startX + deltaW, startY + deltaH, startX + w - deltaW, startY + h - deltaH)
        // The source rect uses the size of the bitmap being drawn.
        canvas.drawBitmap(bitmap, src, dst, null)
        canvas.restore()
        // Requests another frame until computeProgress finds the duration has passed and clears
        // animating.
        if (animating) {
            invalidateSelf()
        }
    }

    /**
     * Each side is inset by 70% of the fraction, so the peak fraction 0.5 leaves 30% of the size.
     */
    private fun computeInset(width: Int, delta: Float) = (width.toDouble() * delta * 0.7).toInt()

    fun animateToFirst() {
        setState(FlipState.FIRST, true)
    }

    fun animateToSecond() {
        setState(FlipState.SECOND, true)
    }

    private fun resetStartTime() {
        startTime = System.currentTimeMillis()
    }

    // Progress runs in [0, 1] towards FIRST and in [1, 2] towards SECOND
    fun computeProgress(time: Long): Float {
        val delta = ((time - startTime).toDouble() / durationMs).toFloat()
        // After the duration, or when not animating, clears the flag and returns 1 for FIRST or 0
        // for SECOND, values draw treats as settled.
        if (!animating || delta > 1f) {
            animating = false
            return if (state == FlipState.FIRST) 1f else 0f
        }
        val progress = interpolator.getInterpolation(delta)
        return if (state == FlipState.SECOND) 1 + progress else progress

    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }
}
