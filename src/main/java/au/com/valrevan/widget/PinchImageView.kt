package au.com.valrevan.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that the customer can zoom with two fingers, between its fitted size and
 * [MAX_SCALE] times that, around the point between the fingers. Lifting the fingers keeps the zoom.
 */
class PinchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val zoom = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newScale = (scale * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            val factor = newScale / scale
            scale = newScale
            zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            if (scale == 1f) zoom.reset()
            applyZoom()
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return scaleDetector.isInProgress || scale > 1f || super.onTouchEvent(event)
    }

    /** Draws the fitted image through the current zoom. */
    private fun applyZoom() {
        val drawable = drawable ?: return
        val fit = Matrix()
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        if (viewWidth > 0 && viewHeight > 0 && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            val fitScale = minOf(viewWidth.toFloat() / drawable.intrinsicWidth, viewHeight.toFloat() / drawable.intrinsicHeight)
            fit.setScale(fitScale, fitScale)
            fit.postTranslate(
                (viewWidth - drawable.intrinsicWidth * fitScale) / 2f,
                (viewHeight - drawable.intrinsicHeight * fitScale) / 2f,
            )
        }
        fit.postConcat(zoom)
        scaleType = ScaleType.MATRIX
        imageMatrix = fit
    }

    companion object {
        const val MAX_SCALE = 4f
    }
}
