/*
 * Adds pinch-zoom and drag to an ImageView by owning its image matrix. Every touch goes first to a
 * scale detector, which multiplies the matrix around the fingers. Single-finger moves translate
 * the same matrix, but only while zoomed in. update() resets both the matrix and the tracked zoom
 * to a centred fit, so the two stay in step.
 */
package zoom

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

/**
 * Lets the user pinch to zoom and drag the picture of [imageView]. The picture starts fitted to
 * the view; [update] fits it again after the view gets a new bitmap, and [cleanup] lets go of the
 * view's touches.
 */
class ImageZoomHelper(private val imageView: ImageView) {

    /**
     * The single matrix that every gesture changes in place and then sets on the view; update()
     * rebuilds it from scratch.
     */
    private val matrix = Matrix()
    /**
     * Zoom relative to the fitted picture, always kept within MIN_SCALE..MAX_SCALE. It is tracked
     * apart from the matrix because the matrix also contains the fit scale.
     */
    private var scale = 1f
    /**
     * Last pointer position; each drag step moves the picture by the difference from it.
     */
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Example: with scale 3.5 and a pinch factor of 1.5, newScale is 5.25, clamped to 4.
            // The factor then becomes 4 / 3.5 ≈ 1.14, so the matrix grows only by what the limit
            // allows.
            val newScale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            val factor = newScale / scale
            scale = newScale
            // Scaling about the focus point keeps the spot between the fingers in place.
            matrix.postScale(factor, factor, detector.focusX, detector.focusY)
            imageView.imageMatrix = matrix
            return true
        }
    })

    /**
     * attach must run first so the MATRIX scale type is set before update() assigns a matrix.
     * Before layout the view's size is 0, so update() leaves the identity matrix.
     */
    init {
        attach()
        update()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attach() {
        // The view applies imageMatrix only with this scale type.
        imageView.scaleType = ImageView.ScaleType.MATRIX
        imageView.setOnTouchListener { _, event ->
            scaleDetector.onTouchEvent(event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.x
                    lastY = event.y
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // When the pointer at index 0 lifts, tracking continues from index 1,
                    // otherwise from index 0. Without this the next move would jump by the
                    // distance between the fingers.
                    val remaining = if (event.actionIndex == 0) 1 else 0
                    lastX = event.getX(remaining)
                    lastY = event.getY(remaining)
                }
                // Dragging is ignored during a pinch and at the fitted zoom, so an unzoomed
                // picture cannot be pushed off centre.
                MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && scale > MIN_SCALE) {
                    matrix.postTranslate(event.x - lastX, event.y - lastY)
                    imageView.imageMatrix = matrix
                    lastX = event.x
                    lastY = event.y
                }
            }
            // Returning true claims the whole gesture, so the later MOVE and POINTER_UP events
            // keep arriving here.
            true
        }
    }

    /** Fits the current picture inside the view, centred, at the starting zoom. */
    fun update() {
        val drawable = imageView.drawable ?: return
        val viewWidth = imageView.width.toFloat()
        val viewHeight = imageView.height.toFloat()
        scale = 1f
        matrix.reset()
        // A view or drawable without a positive size, such as one not yet laid out, keeps the
        // identity matrix rather than a fit computed from zero.
        if (viewWidth > 0 && viewHeight > 0 && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            matrix.setRectToRect(
                RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()),
                RectF(0f, 0f, viewWidth, viewHeight),
                Matrix.ScaleToFit.CENTER
            )
        }
        imageView.imageMatrix = matrix
    }

    /** Stops handling the view's touches. */
    fun cleanup() {
        imageView.setOnTouchListener(null)
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
    }
}
