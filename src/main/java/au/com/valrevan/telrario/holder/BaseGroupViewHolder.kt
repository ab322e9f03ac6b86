/*
 * A list row that hosts its own nested RecyclerView and keeps it in step with a BaseGroupItem's
 * child list. The init block wires a vertical LinearLayoutManager, an ItemAdapter, a
 * DefaultItemAnimator and swipe handling onto that RecyclerView. On setContent, ItemListDiffer
 * compares mItems with the new children and reports each difference through the UpdateCallback
 * methods, which forward it to mItemAdapter so the animator can play per-item changes. Subclasses
 * swap the layout manager after this init has run.
 */
package au.com.valrevan.telrario.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cashback.view.BaseItemViewHolder
import app.diff.ItemListDiffer
import app.res.ids2.ViewIds
import app.swipe.ItemSwipeCallback
import au.com.valrevan.telrario.item.BaseGroupItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import dashboard.listener.DashboardItemClickRelay

open class BaseGroupViewHolder(inflater: LayoutInflater, parent: ViewGroup, layoutId: Int) : BaseItemViewHolder<BaseGroupItem>(inflater, layoutId, parent), ItemListDiffer.UpdateCallback<BaseItem<*, *>> {
    var mItemAdapter: ItemAdapter = ItemAdapter()

    var mLinearLayoutManager: LinearLayoutManager = LinearLayoutManager(itemView.context)
    var mItems: ArrayList<BaseItem<*, *>> = ArrayList()
    /**
     * Looked up in the layout that layoutId inflates, so each subclass layout needs a RecyclerView
     * with id ViewIds.W0; property initializers run before init, so it is set when init uses it.
     */
    internal var mRecyclerView = itemView.findViewById<RecyclerView>(ViewIds.W0)

    private val mOrderer = ItemListDiffer()

    init {
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.layoutManager = mLinearLayoutManager

        mRecyclerView.adapter = mItemAdapter

        val animator = DefaultItemAnimator()
        animator.addDuration = ITEM_ANIMATOR_ADD_DURATION.toLong()
        animator.removeDuration = ITEM_ANIMATOR_REMOVE_DURATION.toLong()
        animator.changeDuration = ITEM_ANIMATOR_CHANGE_DURATION.toLong()
        mRecyclerView.itemAnimator = animator

        // The swipe callback gets the same adapter the RecyclerView shows, so swipes act on the
        // items it displays.
        val swipeCallback = ItemSwipeCallback(mItemAdapter)
        val swipeTouchHelper = ItemTouchHelper(swipeCallback)
        swipeTouchHelper.attachToRecyclerView(mRecyclerView)
    }

    open fun addUniformSpacing() {

    }

    fun setContent(baseGroupItem: BaseGroupItem, itemAdapterListener: ItemAdapterListener) {
        // The differ gets mItems, the new children and this holder as callback; its results arrive
        // through the update methods below.
        mOrderer.applyDiff(mItems, baseGroupItem.item, this)

        // A new relay is set on each bind, so clicks reach the listener passed to the latest
        // setContent.
        mItemAdapter.setOnItemClickListener(DashboardItemClickRelay(this, itemAdapterListener))
    }

    override fun updateItemChanged(items: List<BaseItem<*, *>>, position: Int) {
        mItemAdapter.updateItem(items, position)
    }

    override fun updateItemInserted(items: List<BaseItem<*, *>>, position: Int) {
        mItemAdapter.updateItemInserted(items, position)
    }

    override fun updateItemMoved(items: List<BaseItem<*, *>>, previousPosition: Int, position: Int) {
        mItemAdapter.updateItemMoved(items, previousPosition, position)
    }

    /**
     * Unlike the other forwards, removeItem takes the position first and the list second.
     */
    override fun updateItemRemoved(items: List<BaseItem<*, *>>, positionToRemove: Int) {
        mItemAdapter.removeItem(positionToRemove, items)
    }

    companion object {
        const val ITEM_ANIMATOR_ADD_DURATION = 250
        const val ITEM_ANIMATOR_REMOVE_DURATION = 250
        const val ITEM_ANIMATOR_CHANGE_DURATION = 150
    }
}
