/*
 * On ACTION_UP, reports taps on sticky headers in space not covered by a list item, passing the
 * adapter's header ID and the decoration's header position to clickListener.
 */
package stickyheaders

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import selection.SelectionDecoration
import stickyheader.StickyHeaderAdapter as StickyAdapter

class HeaderClickListener(
        private val adapter: StickyAdapter<*>,
        private val decoration: SelectionDecoration,
        private val clickListener: (headerId: Long, headerPosition: Int) -> Unit)
    : RecyclerView.OnItemTouchListener {

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action != MotionEvent.ACTION_UP) {
            // Do nothing
        } else {
            val x = motionEvent.x
            val y = motionEvent.y
            // Only gaps with no child view count, so a tap on an item is never reported as a
            // header click.
            if (recyclerView.findChildViewUnder(x, y) == null) {
                val headerPosition = decoration.headerPositionAt(x.toInt(), y.toInt())
                if (headerPosition >= 0) {
                    val headerId = adapter.getHeaderId(headerPosition)
                    clickListener(headerId, headerPosition)
                }
            }
        }
        // Returning false never claims the gesture, so the list and its items still receive it.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
