// Stands for StickyHeaderDecoration of the recyclerview sticky-headers library (ca.barrenechea.header-decor, which Maven Central does not serve), under a renamed name: a small working replacement.
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import stickyheader.StickyHeaderAdapter

/**
 * Draws the [adapter]'s sticky headers over a vertical list: each row that starts a header group
 * (its header id differs from the row above, and is not [RecyclerView.NO_ID]) is pushed down by the
 * header's height, and the header of the topmost group stays pinned to the top until the next
 * group's header pushes it up.
 */
class SelectionDecoration<T : RecyclerView.ViewHolder>(
    private val adapter: StickyHeaderAdapter<T>,
) : RecyclerView.ItemDecoration() {

    private val headerCache = HashMap<Long, T>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = header(parent, position).itemView.height
        } else {
            outRect.top = 0
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var previousHeaderId = RecyclerView.NO_ID
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val headerId = adapter.getHeaderId(position)
            if (headerId == RecyclerView.NO_ID || headerId == previousHeaderId) continue
            previousHeaderId = headerId
            // The first child draws its group's header pinned; later children draw the header of
            // a new group above themselves.
            if (index != 0 && !startsGroup(position)) continue
            val headerView = header(parent, position).itemView
            val top = headerTop(parent, child, headerView, position, index)
            canvas.save()
            canvas.translate(child.left.toFloat(), top.toFloat())
            headerView.draw(canvas)
            canvas.restore()
        }
    }

    private fun startsGroup(position: Int): Boolean {
        val headerId = adapter.getHeaderId(position)
        if (headerId == RecyclerView.NO_ID) return false
        return position == 0 || adapter.getHeaderId(position - 1) != headerId
    }

    private fun headerTop(parent: RecyclerView, child: View, header: View, position: Int, index: Int): Int {
        val childTop = child.top - header.height
        if (index != 0) return childTop
        // Pinned at the top, unless the next group's first row pushes it up.
        var top = maxOf(0, childTop)
        val headerId = adapter.getHeaderId(position)
        for (next in 1 until parent.childCount) {
            val nextChild = parent.getChildAt(next)
            val nextPosition = parent.getChildAdapterPosition(nextChild)
            if (nextPosition == RecyclerView.NO_POSITION) continue
            val nextHeaderId = adapter.getHeaderId(nextPosition)
            if (nextHeaderId != headerId && nextHeaderId != RecyclerView.NO_ID) {
                val limit = nextChild.top - header.height * 2
                if (limit < top) top = limit
                break
            }
        }
        return top
    }

    private fun header(parent: RecyclerView, position: Int): T {
        val headerId = adapter.getHeaderId(position)
        val holder = headerCache.getOrPut(headerId) { adapter.createHeaderViewHolder(parent) }
        adapter.bindHeaderViewHolder(holder, position)
        val view = holder.itemView
        if (view.layoutParams == null) {
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return holder
    }
}
