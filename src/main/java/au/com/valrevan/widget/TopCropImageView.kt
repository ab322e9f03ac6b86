package au.com.valrevan.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

open class TopCropImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs), PercentageListener,
    ToolbarScrollListener {

    init {
        configureMatrixScale()
    }

    /**
     * MATRIX is required, or the view would replace the imageMatrix built in setFrame.
     */
    private fun configureMatrixScale() {
        this.scaleType = ImageView.ScaleType.MATRIX
    }

    override fun onScrollOffset(dy: Int, max: Float) {
        // no op
    }

    override fun onPercentageChanged(percentage: Float) {
        scrollY = 0
    }

    override fun onTitleProgress(percentage: Float) {
        // height / 2 is integer division before scaling. For example, height 301 and percentage
        // 0.5 give 150 * 0.5 = 75, so scrollY becomes -75.
        val newScrollY = (height / 2 * percentage).toInt()
        scrollY = -newScrollY
    }

    /**
     * The matrix is set before super.setFrame, so the new frame is drawn with the top crop already
     * applied. Without a drawable the frame is set unchanged.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // Get the drawable, if any
        val d = drawable ?: return super.setFrame(l, t, r, b)
        // Get the current matrix being used to transform the image
        val m = imageMatrix
        // Get true widths and heights of container and drawable without any padding
        val viewWidth = measuredWidth - paddingLeft - paddingRight
        val viewHeight = measuredHeight - paddingTop - paddingBottom
        val drawableWidth = d.intrinsicWidth
        val drawableHeight = d.intrinsicHeight
        var widthRatio = viewWidth.toFloat() / drawableWidth
        // Scale by height when the drawable is relatively wider than the view
        if ((drawableWidth * viewHeight) > (drawableHeight * viewWidth)) {
            widthRatio = viewHeight.toFloat() / drawableHeight
        }
        // Top part of the drawable that is mapped onto the view
        val dummy = RectF(
            0.0f, 0.0f, viewWidth.toFloat() / widthRatio,
            viewHeight.toFloat() / widthRatio
        )
        val viewDummy = RectF(
            0.0f, 0.0f, viewWidth.toFloat(),
            viewHeight.toFloat()
        )
        // FILL maps the slice exactly onto the padded content area.
        m.setRectToRect(dummy, viewDummy, Matrix.ScaleToFit.FILL)
        // apply the matrix on imageview
        imageMatrix = m
        return super.setFrame(l, t, r, b)
    }
}
