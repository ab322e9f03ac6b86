package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.res.ids2.StyleableIds
import app.util3.ViewUtils

/**
 * Image view implementing [PercentageListener] and [ToolbarScrollListener]; its alpha
 * is computed from the title progress between alphaStart and alphaEnd.
 *
 * alphaStart - start alpha, default = 0.4f
 * alphaEnd - end alpha, default = 0.7f
 */
class DashboardBehaviorImageView(
    context: Context,
    attrs: AttributeSet
) : AppCompatImageView(context, attrs), PercentageListener, ToolbarScrollListener {

    /**
     * The start alpha
     */
    private var alphaStart = 0.4f

    /**
     * The end alpha
     */
    private var alphaEnd = 0.7f

    init {
        setup(attrs)
    }

    /**
     * Percentage and scroll offsets have no effect on this view.
     */
    override fun onPercentageChanged(percentage: Float) {}

    override fun onScrollOffset(dy: Int, max: Float) {}

    /**
     * Alpha follows title progress between alphaStart and alphaEnd through
     * ViewUtils.progressFraction.
     */
    override fun onTitleProgress(progress: Float) {
        alpha = ViewUtils.progressFraction(progress, alphaStart, alphaEnd)
    }

    /**
     * Loads the alpha attributes for this view.
     *
     * @param attrs container providing the style that we want to parse.
     */
    fun setup(attrs: AttributeSet?) {
        // With no attributes the initial 0.4 and 0.7 stay in place, matching the defaults used for
        // missing attributes.
        if (attrs != null) {
            val styleAttrs = context.obtainStyledAttributes(attrs, StyleableIds.dashboardBehaviorImageView)
            // A missing attribute falls back to the constants below, the same values as the
            // initialisers.
            alphaStart = styleAttrs.getFloat(
                StyleableIds.dashboardBehaviorImageViewAlphaStart, DEFAULT_ALPHA_STARTS
            )
            alphaEnd = styleAttrs.getFloat(
                StyleableIds.dashboardBehaviorImageViewAlphaEnd, DEFAULT_ALPHA_ENDS
            )
            styleAttrs.recycle()
        }
    }

    companion object {

        const val DEFAULT_ALPHA_STARTS: Float = 0.4f

        const val DEFAULT_ALPHA_ENDS: Float = 0.7f
    }
}
