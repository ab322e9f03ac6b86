/*
 * Draws a horizontal divider under each laid-out RecyclerView child except the last one. For each
 * child it runs the supplied predicate on that child's ViewHolder to choose between the base
 * divider and the alternative drawable.
 */
package app.divider

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class AlternativeDividerItemDecoration(
    divider: Drawable?,
    private val alternativeDivider: Drawable?,
    private val useAlternativeDivider: (ViewHolder) -> Boolean,
) : BaseItemDecoration(divider) {

    override fun onDraw(canvas: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom
        val childCount = parent.childCount
        // the last item need not have a divider if it is at the last position.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin, never above the top padding, and
            // is clipped at the bottom padding. For example, paddingTop 8, child bottom 100,
            // margin 4 and dividerHeight 2 give bounds from 104 to 106.
            val dividerTop = Math.max(top, child.bottom + params.bottomMargin)
            val dividerBottom = Math.min(bottom, dividerTop + this.dividerHeight)
            val holder = parent.getChildViewHolder(child)
            if (useAlternativeDivider(holder)) {
                // A null alternativeDivider draws nothing here, so items matching the predicate
                // get no divider.
                alternativeDivider?.setBounds(left, dividerTop, right,
                    dividerBottom)
                alternativeDivider?.draw(canvas)
            } else {
                dividerDrawable.setBounds(left, dividerTop, right,
                    dividerBottom)
                dividerDrawable.draw(canvas)
            }
        }
    }
}
