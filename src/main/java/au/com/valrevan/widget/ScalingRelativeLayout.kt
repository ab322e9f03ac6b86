/*
 * Scales and slides a relative layout in response to toolbar scroll progress, pivoting at its top
 * centre.
 */
package au.com.valrevan.widget

import android.widget.RelativeLayout

class ScalingRelativeLayout protected constructor() : RelativeLayout(null), ToolbarScrollListener, PercentageListener {
    var statusToolbarSize = 0
    private var expanded = false
    fun isExpanded(): Boolean = expanded

    override fun onPercentageChanged(percentage: Float) {
        // Percentage 0 gives scale 1, and percentage 1 gives 1.25; for example 0.4 gives 1.1.
        val scale = 1f + percentage * 0.25f
        scaleX = scale
        scaleY = scale
    }

    override fun onTitleProgress(percentage: Float) {
        val currentHeight = height.toFloat()
        // For example, height 300, statusToolbarSize 100 and percentage 0.5 move the view up by
        // 100.
        val bottomY = -(currentHeight - statusToolbarSize) * percentage
        translationY = bottomY
        scaleX = 1f
        scaleY = 1f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Pivoting at top centre makes scaling grow down and outward from the top edge.
        pivotX = (width / 2).toFloat()
        pivotY = 0f
    }

    override fun onScrollOffset(dy: Int, maxContentOffset: Float) {}

    companion object
}
