/*
 * Fills a background with two bands, one for each system bar, whose heights the owner sets once
 * the insets are known. The space between the bands is left unpainted. Each height setter asks for
 * a redraw only when the value actually changes, and the alpha and the colour filter apply to both
 * paints alike.
 */
package app.core

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * Paints the status bar colour over the top [statusBarHeight] pixels of its bounds and the
 * navigation bar colour over the bottom [navigationBarHeight] pixels. Both heights start at 0, so
 * nothing shows until the insets arrive.
 */
class StatusNavBarDrawable(
    @ColorInt bgColorStatus: Int,
    @ColorInt bgColorNavigation: Int
) : Drawable() {

    private val statusPaint = Paint().apply { color = bgColorStatus }
    private val navigationPaint = Paint().apply { color = bgColorNavigation }

    private var statusBarHeight = 0
    private var navigationBarHeight = 0

    fun setStatusBarHeight(height: Int) {
        if (statusBarHeight != height) {
            statusBarHeight = height
            // invalidateSelf asks the drawable's callback, usually the view it backs, to draw it
            // again.
            invalidateSelf()
        }
    }

    fun setNavigationBarHeight(height: Int) {
        if (navigationBarHeight != height) {
            navigationBarHeight = height
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // A zero height skips its band. If the two heights add up to more than the bounds' height,
        // the bottom band is drawn last and covers the top one where they overlap.
        if (statusBarHeight > 0) {
            canvas.drawRect(
                b.left.toFloat(), b.top.toFloat(), b.right.toFloat(),
                (b.top + statusBarHeight).toFloat(), statusPaint
            )
        }
        if (navigationBarHeight > 0) {
            canvas.drawRect(
                b.left.toFloat(), (b.bottom - navigationBarHeight).toFloat(), b.right.toFloat(),
                b.bottom.toFloat(), navigationPaint
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        statusPaint.alpha = alpha
        navigationPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        statusPaint.colorFilter = colorFilter
        navigationPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * TRANSLUCENT because the middle stays unpainted and setAlpha can make both bands partly
     * transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
