/*
 * Adapts a RecyclerView view holder into a dashboard click listener. It forwards each callback to
 * the listener held by a parent ItemAdapterListener, and that lookup may be empty.
 */
package dashboard.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listing.ItemAdapterSource
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

class DashboardItemClickRelay(private val viewHolder: RecyclerView.ViewHolder, private val parentItemAdapterListener: ItemAdapterListener) : OnItemClickDashboardItem, ItemAdapterSource {
    /**
     * Read live on every access, so it reflects rebinding. RecyclerView returns NO_POSITION (-1)
     * when the holder is not currently bound.
     */
    private val adapterPositionInternal: Int
        get() = viewHolder.adapterPosition

    /**
     * Reports the holder's adapter position, not a number of items.
     */
    override val count: Int
        get() = adapterPositionInternal

    override fun onClick(position: Int) {
        // The passed position is ignored, and the holder's current position is used instead. If
        // get() yields null, the click is dropped.
        parentItemAdapterListener.get()?.onClick(adapterPositionInternal)
    }

    /**
     * Unlike the single-argument onClick, this passes the caller's position through unchanged.
     */
    override fun onClick(view: View, position: Int) {
        parentItemAdapterListener.get()?.onClick(view, position)
    }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {
        parentItemAdapterListener.get()?.onClickAccountGroupHeaderOptions(cardTitle, viewAnchor)
    }

    override fun onGroupSwipedToDismiss(groupTag: String) {
        parentItemAdapterListener.get()?.onGroupSwipedToDismiss(groupTag)
    }

    override fun onSwipedToDismiss(position: Int) {
        parentItemAdapterListener.get()?.onSwipedToDismiss(position)
    }

    override val itemListener: ItemAdapterListener
        get() = parentItemAdapterListener

    /**
     * Always null, so callers cannot reach a RecyclerView through this relay.
     */
    override fun getRecyclerView(): RecyclerView? {
        return null
    }

}
