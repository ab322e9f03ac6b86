/*
 * Draws the theme's list divider under each attached row of a RecyclerView whose layout manager is
 * a LinearLayoutManager and for which the supplied predicate returns true. The drawable is read
 * once at construction.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal divider below each row of a vertical list for which [shouldDrawDivider] answers true,
 * given the list's layout manager and the row's adapter position.
 */
class ConditionalDividerDecoration(
    context: Context,
    private val shouldDrawDivider: (LinearLayoutManager, Int) -> Boolean,
) : RecyclerView.ItemDecoration() {

    /**
     * Reads android:listDivider from the context's theme. The finally block recycles the typed
     * array even if getDrawable throws. A theme without that attribute leaves this null, and
     * onDraw then draws nothing.
     */
    private val divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
        try { getDrawable(0) } finally { recycle() }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            // Rows without an adapter position, such as ones being removed, are skipped before the
            // predicate is asked.
            if (position == RecyclerView.NO_POSITION || !shouldDrawDivider(layoutManager, position)) continue
            // The divider starts just past the row's bottom margin. For a row ending at 200 px
            // with an 8 px margin and a 2 px drawable, the bounds run from 208 to 210, inset by
            // the list's side padding.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }

}
