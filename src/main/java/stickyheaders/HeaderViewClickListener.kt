package stickyheaders

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.res.ids2.ViewIds
import selection.SelectionDecoration
import stickyheader.StickyHeaderAdapter as StickyAdapter

/**
 * Reports taps on sticky headers drawn by the decoration, but only for headers whose accessory
 * image is visible.
 */
class HeaderViewClickListener(
        private val adapter: StickyAdapter<*>,
        private val decoration: SelectionDecoration,
        private val clickListener: (headerId: Long, headerPosition: Int, headerView: View) -> Unit)
    : RecyclerView.OnItemTouchListener {

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action != MotionEvent.ACTION_UP) {
            // Do nothing
        } else {
            val x = motionEvent.x
            val y = motionEvent.y
            val headerPosition = decoration.headerPositionAt(x.toInt(), y.toInt())
            // The pinned header is drawn over the list items, so a tap inside its bounds belongs
            // to the header even when a list item lies under the touch point.
            if (headerPosition >= 0) {
                val item = decoration.headerViewAt(recyclerView, headerPosition)
                // Headers that are not ViewGroups, or have no accessory view, never fire the
                // listener.
                val asGroup = item as? ViewGroup
                if (asGroup != null) {
                    val accessory = asGroup.findViewById<ImageView?>(ViewIds.headerAccessory)
                    if (accessory != null) {
                        // Only headers showing their accessory are clickable
                        if (accessory.visibility == View.VISIBLE) {
                            val headerId = adapter.getHeaderId(headerPosition)
                            clickListener(headerId, headerPosition, item)
                        }
                    }
                }
            }
        }

        // Always false, so the RecyclerView keeps the gesture and scrolling is unaffected.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
