// Stands for the sticky-headers item decoration of the sticky headers RecyclerView library the app bundles (StickyRecyclerHeadersDecoration, which no registry serves), under the renamed name selection.SelectionDecoration: a small working copy.
package selection

import android.graphics.Canvas
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import stickyheader.StickyHeaderAdapter

/**
 * Draws each section's header above the first item of the section, and keeps the current
 * section's header pinned to the top of the list until the next section's header pushes it up.
 * Items that start a section are offset by their header's height. The adapter names the section
 * of each position ([StickyHeaderAdapter.getHeaderId]) and makes and binds the header views, which
 * are kept per section id.
 */
class SelectionDecoration(adapter: StickyHeaderAdapter<out RecyclerView.ViewHolder>) : RecyclerView.ItemDecoration() {

    @Suppress("UNCHECKED_CAST")
    private val adapter = adapter as StickyHeaderAdapter<RecyclerView.ViewHolder>

    private val headers = HashMap<Long, View>()

    /** Where each header was drawn last, by the adapter position it heads. */
    private val drawnHeaders = SparseArray<Rect>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            outRect.top = headerViewAt(parent, position).height
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        drawnHeaders.clear()
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val pinned = index == 0
            if (!pinned && !startsSection(position)) continue

            val header = headerViewAt(parent, position)
            var top = child.top - header.height
            if (pinned) {
                // The pinned header stays at the top, unless the next section's header reaches it.
                top = maxOf(0, top)
                nextSectionTop(parent, index)?.let { nextTop -> top = minOf(top, nextTop - 2 * header.height) }
            }
            val left = child.left
            canvas.save()
            canvas.translate(left.toFloat(), top.toFloat())
            header.draw(canvas)
            canvas.restore()
            drawnHeaders.put(position, Rect(left, top, left + header.width, top + header.height))
        }
    }

    /** The adapter position whose header was drawn at (x, y), or -1 where no header is. */
    fun headerPositionAt(x: Int, y: Int): Int {
        for (i in 0 until drawnHeaders.size()) {
            if (drawnHeaders.valueAt(i).contains(x, y)) return drawnHeaders.keyAt(i)
        }
        return -1
    }

    /** The header view of [position]'s section, made, bound and laid out to the list's width once. */
    fun headerViewAt(parent: RecyclerView, position: Int): View {
        val id = adapter.getHeaderId(position)
        headers[id]?.let { return it }
        val holder = adapter.createHeaderViewHolder(parent)
        adapter.bindHeaderViewHolder(holder, position)
        val header = holder.itemView
        if (header.layoutParams == null) {
            header.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        val widthSpec = View.MeasureSpec.makeMeasureSpec(maxOf(width, 0), View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        header.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, 0, header.layoutParams.width),
            ViewGroup.getChildMeasureSpec(heightSpec, 0, header.layoutParams.height)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        headers[id] = header
        return header
    }

    /** Forgets the made headers, so the next draw binds them anew (after the data changes). */
    fun invalidateHeaders() {
        headers.clear()
    }

    private fun startsSection(position: Int): Boolean =
        position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)

    /** The top of the first visible child after [index] that starts a new section, if any. */
    private fun nextSectionTop(parent: RecyclerView, index: Int): Int? {
        for (next in index + 1 until parent.childCount) {
            val child = parent.getChildAt(next)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && startsSection(position)) return child.top
        }
        return null
    }
}
