/*
 * Sets up ItemTouchHelper so that list items accept vertical drags and sideways swipes without
 * being reordered. Swipe progress and completion go to the ItemAdapter and an optional dismiss
 * callback. Holders marked NonSwipeableViewHolder get no gestures at all.
 */
package app.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.listing.NonSwipeableViewHolder
import au.com.valrevan.recyclerview.adapter.ItemAdapter

class ItemSwipeCallback(private val mItemAdapter: ItemAdapter, private val onSwipeToDismissCallback: (() -> Any?)? = null) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END) {

    /**
     * Returning false means a drag never reports a move, so the adapter order is left unchanged.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    /**
     * The helper does not start swipes from its own gesture detection, so a swipe begins only
     * through an explicit startSwipe call.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder is NonSwipeableViewHolder) {
            return 0
        }
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when (direction) {
            ItemTouchHelper.START, ItemTouchHelper.END -> {
                mItemAdapter.onItemSwiped(viewHolder)
            }
        }
    }

    /**
     * This runs on every frame, so the callback and onItemSwipeStarted repeat with each new dX.
     * Drag and idle states keep the default drawing.
     */
    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        when (actionState) {
            // A swipe is reported to the adapter as soon as it starts instead of being drawn.
            ItemTouchHelper.ACTION_STATE_SWIPE -> {
                onSwipeToDismissCallback?.invoke()
                mItemAdapter.onItemSwipeStarted(recyclerView, viewHolder, dX)

            }
            else -> {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }
    }
}
