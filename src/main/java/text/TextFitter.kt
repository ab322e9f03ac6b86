package text

import android.graphics.Paint

/** Fits text sizes to widths and measures text heights, for views that draw text by hand. */
object TextFitter {

    /** See [TextSizeFitter.getFittingTextSize]. */
    @JvmStatic
    fun fitTextSize(text: String?, paint: Paint, maxWidth: Int, maxTextSize: Float): Float =
        TextSizeFitter.getFittingTextSize(text, paint, maxWidth, maxTextSize)

    /** The height of a line of text drawn with the paint at its current size: ascent to descent. */
    @JvmStatic
    fun measureHeight(paint: Paint): Float {
        val metrics = paint.fontMetrics
        return metrics.descent - metrics.ascent
    }
}
