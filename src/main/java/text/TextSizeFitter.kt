package text

import android.graphics.Paint

/** Finds the largest text size at which a text fits a width. */
object TextSizeFitter {

    /**
     * The largest size, from maxTextSize down in steps of one pixel, at which the text drawn with
     * the paint is no wider than maxWidth; never below one pixel. The paint itself is not changed.
     */
    @JvmStatic
    fun getFittingTextSize(text: String?, paint: Paint, maxWidth: Int, maxTextSize: Float): Float {
        val probe = Paint(paint)
        var size = maxTextSize
        probe.textSize = size
        while (size > 1f && probe.measureText(text.orEmpty()) > maxWidth) {
            size -= 1f
            probe.textSize = size
        }
        return size
    }
}
