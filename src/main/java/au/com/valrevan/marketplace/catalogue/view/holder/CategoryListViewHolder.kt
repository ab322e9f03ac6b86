/*
 * Catalogue row that hosts its own horizontal RecyclerView of BaseItem entries. The init block
 * sets up the nested list once per holder: adapter, item animator, layout manager, swipe handling
 * and item spacing. Each setContent passes the holder's previous items and the new list to
 * ItemListDiffer. The differ reports each insert, move, change or removal back through the four
 * UpdateCallback methods, which forward the list and positions to ItemAdapter so the animator can
 * animate each change.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.cashback.view.BaseItemViewHolder
import app.decoration.ItemOffsetDecoration
import app.diff.ItemListDiffer
import app.swipe.ItemSwipeCallback
import dashboard.listener.DashboardItemClickRelay

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.R
import au.com.valrevan.marketplace.catalogue.view.item.CategoryListItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import androidx.recyclerview.widget.j
import androidx.recyclerview.widget.F1
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import androidx.recyclerview.widget.P2

class CategoryListViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CategoryListItem>(inflater, R.layout.item_category_list, parent),
    ItemListDiffer.UpdateCallback<BaseItem<*, *>>
{

    companion object {
        /**
         * Durations are converted to Long when given to the animator in init; they are internal,
         * so other code in the module can read them.
         */
        internal const val ITEM_ANIMATOR_ADD_DURATION = 250
        internal const val ITEM_ANIMATOR_CHANGE_DURATION = 150
        internal const val ITEM_ANIMATOR_REMOVE_DURATION = 250
    }

    private val recyclerView: RecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.recycler_view) }

    private val itemAdapter = ItemAdapter()
    private val mOrderer = ItemListDiffer()
    /**
     * The earlier list that the differ compares against. It lives as long as the holder, so a
     * recycled holder bound to a different CategoryListItem is compared with whatever it showed
     * last.
     */
    private val items = ArrayList<BaseItem<*, *>>()

    init {
        // The first read of the lazy recyclerView happens here, so the nested list is looked up
        // while the holder is being built.
        recyclerView.adapter = itemAdapter

        // Add, remove and change animation durations
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.A(ITEM_ANIMATOR_ADD_DURATION.toLong())
        itemAnimator.w(ITEM_ANIMATOR_REMOVE_DURATION.toLong())
        itemAnimator.x(ITEM_ANIMATOR_CHANGE_DURATION.toLong())
        recyclerView.itemAnimator = itemAnimator

        // Horizontal list
        val layoutManager = LinearLayoutManager(itemView.context)
        layoutManager.P2(RecyclerView.HORIZONTAL)
        recyclerView.layoutManager = layoutManager

        // The swipe callback gets the same itemAdapter, so swipes act on the list this holder
        // fills.
        ItemTouchHelper(ItemSwipeCallback(itemAdapter)).attachToRecyclerView(recyclerView)

        recyclerView.j(
            ItemOffsetDecoration(itemView.context,
                R.dimen.category_list_item_offset
            )
        )
    }

    fun setContent(item: CategoryListItem, listener: ItemAdapterListener) {

        // This holder is the callback, so applyDiff answers through the update methods below
        // rather than returning a result.
        mOrderer.applyDiff(items, item.item, this)

        // Forward item clicks to the listener
        itemAdapter.setOnItemClickListener(
            DashboardItemClickRelay(
                this,
                listener
            )
        )
    }

    /**
     * durationMs is only the delay before scrolling. The posted task reads position when it runs,
     * even if the holder has been bound again since. For example, -3 scrolls to 0 and 5 scrolls to
     * 5.
     */
    fun smoothScrollToPosition(position: Int, durationMs: Int) {
        // Scroll after the delay, never before the first item
        recyclerView.postDelayed(
            { recyclerView.F1(if (position <= 0) 0 else position) }, durationMs.toLong())
    }

    override fun updateItemChanged(items: List<BaseItem<*, *>>, position: Int) {
        itemAdapter.updateItem(items, position)
    }

    override fun updateItemInserted(items: List<BaseItem<*, *>>, position: Int) {
        itemAdapter.updateItemInserted(items, position)
    }

    override fun updateItemMoved(items: List<BaseItem<*, *>>, previousPosition: Int, position: Int) {
        itemAdapter.updateItemMoved(items, previousPosition, position)
    }

    override fun updateItemRemoved(items: List<BaseItem<*, *>>, positionToRemove: Int) {
        // removeItem takes the position first and the list second, the reverse of the other
        // forwarding calls.
        itemAdapter.removeItem(positionToRemove, items)
    }
}
