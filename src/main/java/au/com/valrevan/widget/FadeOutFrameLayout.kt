/*
 * FrameLayout whose alpha is one minus the progress fraction from toolbar title progress, using
 * min and max bounds read from the FadeRobottoTextView styleable. After each update it passes the
 * new alpha to an optional listener; scroll offsets are ignored.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.res.ids2.StyleableIds
import app.util3.ViewUtils

class FadeOutFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ToolbarScrollListener {
    private var minPercent = 0f
    private var maxPercent = 1f
    private var callback: ((Float) -> Unit)? = null

    init {
        readAttributes(attrs)
    }

    /**
     * Both bounds must lie in 0..1 and min must not exceed max, or construction throws
     * IllegalArgumentException.
     */
    private fun readAttributes(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.FadeRobottoTextView)
        minPercent = a.getFloat(StyleableIds.FadeRobottoTextView_percentage_min, 0f)
        maxPercent = a.getFloat(StyleableIds.FadeRobottoTextView_percentage_max, 1f)
        if (minPercent < 0 || minPercent > 1) {
            throw IllegalArgumentException("FadeRobottoTextView_percentage_min must be > 0 && < 1")
        }
        if (maxPercent > 1 || maxPercent < 0) {
            throw IllegalArgumentException("FadeRobottoTextView_percentage_max must be < 1 && > 0")
        }
        if (minPercent > maxPercent) {
            throw IllegalArgumentException("mMin can not be bigger than mMax")
        }
        a.recycle()
    }

    /**
     * The alpha is the inverse of the fraction, so a fraction of 0.25 gives an alpha of 0.75; the
     * listener receives the alpha after it has been assigned.
     */
    override fun onTitleProgress(percentage: Float) {
        alpha = 1f - ViewUtils.progressFraction(percentage, minPercent, maxPercent)
        callback?.let { it(alpha) }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnScrollChangedListener(listener: (Float) -> Unit) {
        callback = listener
    }

    override fun onScrollOffset(totalScrolled: Int, percentage: Float) {
    }
}
