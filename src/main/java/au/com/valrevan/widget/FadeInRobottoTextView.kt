/*
 * RobotoTextView whose alpha follows toolbar title progress inside a min..max window read from the
 * FadeRobottoTextView styleable; scroll offsets are ignored.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import au.com.valrevan.view.robotto.RobotoTextView
import app.res.ids2.StyleableIds
import app.util3.ViewUtils

class FadeInRobottoTextView(context: Context, attrs: AttributeSet) : RobotoTextView(context, attrs), ToolbarScrollListener {
    private var minFraction = 0.0f
    private var maxFraction = 1.0f

    init {
        readAttributes(attrs)
    }

    /**
     * Both fractions must lie in 0..1 and min must not exceed max, or construction throws
     * IllegalArgumentException; the defaults 0 and 1 use the full progress range.
     */
    private fun readAttributes(attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.FadeRobottoTextView)
        minFraction = a.getFloat(StyleableIds.FadeRobottoTextView_percentage_min, 0.0f)
        maxFraction = a.getFloat(StyleableIds.FadeRobottoTextView_percentage_max, 1.0f)
        if (minFraction < 0 || minFraction > 1) {
            throw IllegalArgumentException("FadeRobottoTextView_percentage_min must be > 0 && < 1")
        }
        if (maxFraction > 1 || maxFraction < 0) {
            throw IllegalArgumentException("FadeRobottoTextView_percentage_max must be < 1 && > 0")
        }
        if (minFraction > maxFraction) {
            throw IllegalArgumentException("mMin can not be bigger than mMax")
        }
        a.recycle()
    }

    /**
     * The fraction from ViewUtils.progressFraction becomes the alpha directly, without the
     * inversion the fade-out views apply.
     */
    override fun onTitleProgress(percentage: Float) {
        alpha = ViewUtils.progressFraction(percentage, minFraction, maxFraction)
    }

    override fun onScrollOffset(totalScrolled: Int, percentage: Float) {
    }
}
