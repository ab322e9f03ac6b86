/*
 * Plain View that starts fully transparent and sets its alpha from toolbar title progress, with
 * window bounds read from the FadeRobottoTextView styleable.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.res.ids2.StyleableIds
import app.util3.ViewUtils

class FadeInView @JvmOverloads
constructor(context: Context, attrs: AttributeSet) : View(context, attrs), ToolbarScrollListener {

    private var minAlpha: Float = 0.6f
    private var maxAlpha: Float = 0.9f

    companion object {}

    init {
        readAttributes(attrs)
    }

    // Unlike the sibling fade views, the bounds default to 0.6 and 0.9 and are not range-checked;
    // alpha stays 0 until the first onTitleProgress call.
    private fun readAttributes(attrs: AttributeSet?) {
        alpha = 0f
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, StyleableIds.FadeRobottoTextView)
            minAlpha = a.getFloat(StyleableIds.FadeRobottoTextView_percentage_min, 0.6f)
            maxAlpha = a.getFloat(StyleableIds.FadeRobottoTextView_percentage_max, 0.9f)
            a.recycle()
        }
    }

    override fun onTitleProgress(percentage: Float) {
        alpha = ViewUtils.progressFraction(percentage, minAlpha, maxAlpha)
    }

    override fun onScrollOffset(totalScrolled: Int, percentage: Float) {
        // not implemented
    }
}
