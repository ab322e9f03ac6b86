/*
 * Moves this layout upward as title progress rises, by the gap between its height and a target
 * offset. It reads the same SlideViewGroup attributes as SlideToBottomViewViewGroup but does not
 * use ratio.
 */
package au.com.valrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import au.com.valrevan.view.setHeightChangedListener
import widgetres.DimenIds
import app.res.ids2.StyleableIds

class SlideToTopViewViewGroup(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
        ToolbarScrollListener {

    private var targetOffset = -1
    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, StyleableIds.SlideViewGroup)
            targetOffset = a.getDimensionPixelSize(StyleableIds.SlideViewGroup_targetOffset, -1)
            a.recycle()
        }
        // Without a targetOffset attribute, the target follows the height listener's value plus
        // slide_offset.
        if (targetOffset == -1) {
            setHeightChangedListener { this.targetOffset = it + resources.getDimensionPixelOffset(DimenIds.slide_offset) }
        }
    }

    override fun onScrollOffset(dy: Int, max: Float) {
    }

    override fun onTitleProgress(percentage: Float) {
        // The minus sign makes the view move up, so height 200, target 50 and percentage 1 give
        // -150 px.
        val offset = -(height.toFloat() - targetOffset) * percentage
        translationY = offset
    }

    companion object {
    }

}
