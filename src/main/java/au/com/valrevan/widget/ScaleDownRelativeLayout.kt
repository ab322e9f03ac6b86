/*
 * Scales, fades and shifts this layout in response to toolbar scroll callbacks and title progress
 * callbacks.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.util3.ViewUtils

class ScaleDownRelativeLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
    ToolbarScrollListener, PercentageListener {
    init {
        setup()
    }

    override fun onScrollOffset(dy: Int, max: Float) {
        // Moves the view by two thirds of the scroll. The integer division truncates first, so dy
        // 10 gives 6 px.
        translationY = (dy * 2 / 3).toFloat()
    }
    override fun onTitleProgress(percentage: Float) {
        val progress = ViewUtils.progressFraction(percentage, 0.1f, 0.5f)
        val alpha = 1 - progress
        // At full progress the view is fully transparent and half its size. Pivots at the centre
        // keep it shrinking toward its middle.
        val scale = 1 - progress / 2
        pivotX = (width / 2).toFloat()
        pivotY = (height / 2).toFloat()
        scaleX = scale
        scaleY = scale
        this.alpha = alpha

    }

    override fun onPercentageChanged(percentage: Float) {

        // A percentage of 1 gives scale 1.1. This method and onTitleProgress both write scaleX and
        // scaleY, so the later call wins.
        val scale = 1 + 0.1f * percentage
        scaleX = scale
        scaleY = scale

    }


    private fun setup() {
    }

    companion object {
    }

}
