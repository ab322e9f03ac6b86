package au.com.valrevan.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max

/**
 * An image view whose picture scrolls more slowly than the view itself. The image is scaled to
 * cover the view, and the part of it that shows moves with the view's place in the window: the top
 * of the image shows while the view is at the bottom of the window and the bottom while it is at
 * the top. Subclasses that change the measured size call [updateParallax] again.
 */
open class ParallaxImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val imageMatrixValues = Matrix()
    private val locationInWindow = IntArray(2)
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { updateParallax() }

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateParallax()
    }

    /**
     * Places the image for the view's current position in the window. Does nothing until the view
     * has a size and a drawable with an intrinsic size.
     */
    fun updateParallax() {
        val image = drawable ?: return
        val imageWidth = image.intrinsicWidth
        val imageHeight = image.intrinsicHeight
        if (width <= 0 || height <= 0 || imageWidth <= 0 || imageHeight <= 0) return

        val scale = max(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
        val extraHeight = imageHeight * scale - height

        getLocationInWindow(locationInWindow)
        val windowHeight = rootView.height
        // 1 while the view's top is at the bottom of the window, 0 once its bottom reaches the top.
        val travelled = if (windowHeight + height > 0) {
            ((locationInWindow[1] + height).toFloat() / (windowHeight + height)).coerceIn(0f, 1f)
        } else {
            0.5f
        }

        imageMatrixValues.setScale(scale, scale)
        imageMatrixValues.postTranslate(
            (width - imageWidth * scale) / 2f,
            -extraHeight * (1f - travelled)
        )
        imageMatrix = imageMatrixValues
        invalidate()
    }
}
