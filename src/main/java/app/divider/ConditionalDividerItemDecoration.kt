package app.divider

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * A divider decoration that skips items using a filter function
 * and (optionally) applies padding between the remaining items using a custom method.
 *
 * @property shouldHideDivider Function returning true if the divider should be hidden for the specified view item.
 * @property extraPadding Function returning the padding to apply given the current / next view item.
 *
 */
class ConditionalDividerItemDecoration(
    divider: Drawable?,
    private val shouldHideDivider: ((holder: ViewHolder) -> Boolean),
    private val extraPadding: ((current: ViewHolder, next: ViewHolder?) -> Int),
) : BaseItemDecoration(divider) {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Runs the base drawing once for every child whose divider is not hidden
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val holder = parent.getChildViewHolder(child)
            when (shouldHideDivider(holder)) {
                true -> continue
                false -> super.onDraw(canvas, parent, state)
            }
        }
    }

    /**
     * Unlike the alternative decoration, this also draws under the last visible child.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView) {
        val right = parent.width - parent.paddingRight
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom
        val childCount = parent.childCount
        val end = childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // The last child has no successor, so extraPadding receives null as next.
            val nextChild = if (i < end) parent.getChildAt(i + 1) else null

            val params = child.layoutParams as RecyclerView.LayoutParams
            // Adds 0.5 before truncating, e.g. 2.6 becomes 3 and 2.4 becomes 2; negatives truncate
            // toward zero.
            val hOffset = child.translationY.plus(0.5f).toInt()
            // The translation is added after clamping, so the divider follows a moving child even
            // past the top padding.
            val dividerTop = Math.max(top, child.bottom + params.bottomMargin) + hOffset
            val dividerBottom = Math.min(bottom, dividerTop + this.dividerHeight)
            val offset = extraPadding(
                parent.getChildViewHolder(child),
                nextChild?.let { parent.getChildViewHolder(it) }
            )
            // Only the left edge is inset by the padding; the right edge stays at the parent's
            // padding.
            val left = parent.paddingLeft + offset
            dividerDrawable.setBounds(left, dividerTop, right,
                dividerBottom)
            dividerDrawable.draw(canvas)
        }
    }
}
