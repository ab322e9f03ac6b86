package rippleeffect

import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.View
import kotlin.math.hypot

/**
 * A touch ripple drawn by its view: a circle of [color] that grows from the view's centre to its
 * corners and fades out over [DURATION_MS]. The view calls [draw] from its own drawing and keeps
 * redrawing while it returns true.
 */
class Ripple(private val view: View, color: Int) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val baseAlpha = paint.alpha
    private var startTime = -1L

    /** Starts the ripple again from the beginning. */
    fun start() {
        startTime = SystemClock.uptimeMillis()
    }

    /** Draws the ripple's current frame; true while it is still animating. */
    fun draw(canvas: Canvas): Boolean {
        if (startTime < 0) return false
        val progress = (SystemClock.uptimeMillis() - startTime).toFloat() / DURATION_MS
        if (progress >= 1f) {
            startTime = -1L
            return false
        }
        val cx = view.width / 2f
        val cy = view.height / 2f
        paint.alpha = (baseAlpha * (1f - progress)).toInt()
        canvas.drawCircle(cx, cy, hypot(cx, cy) * progress, paint)
        return true
    }

    private companion object {
        const val DURATION_MS = 400L
    }
}
