/*
 * Renders BaseItem rows like ItemAdapter but leaves the list to ListAdapter. Each submitted list
 * is compared with the current one through the given DiffUtil.ItemCallback, which is
 * ItemDiffCallback by default, and only the differences are dispatched. Items still supply their
 * own view type, holder and binding, and the click listener reaches them through
 * itemAdapterListener.
 */
package au.com.valrevan.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

open class ItemListAdapter @JvmOverloads constructor(itemCallback: DiffUtil.ItemCallback<BaseItem<*,*>> = ItemDiffCallback()) :
    ListAdapter<BaseItem<*,*>, RecyclerView.ViewHolder>(itemCallback) {
    /**
     * Holds a reference to the property rather than its value, so a listener set later is
     * reachable through it.
     */
    private var itemAdapterListener = ItemAdapterListener(::onItemClickListener)

    private var onItemClickListener: OnItemClickDashboardItem? = null

    private fun findSimilarItems(viewType: Int, items: List<BaseItem<*,*>>): BaseItem<*,*>? {
        for (hovers in items) {
            if (hovers.itemType == viewType) {
                return hovers
            }
        }
        return null
    }

    /** The items shown now (the adapter's current list). */
    val items: List<BaseItem<*, *>> get() = currentList

    /** Shows [items] in place of the current list; a copy is submitted, so the caller may reuse its list. */
    fun setItems(items: List<BaseItem<*, *>>) {
        // ListAdapter ignores a list instance that is already current, so the copy also makes a
        // list the caller changed in place get diffed.
        submitList(items.toList())
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (getItem(position) as BaseItem<*, RecyclerView.ViewHolder>).onBindViewHolder(holder, itemAdapterListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        // Searches currentList at creation time, and a type missing from it throws.
        val cache = findSimilarItems(viewType, currentList)
        return if (cache == null) {
            throw IllegalArgumentException("$viewType not handled")
        } else {
            cache.onCreateViewHolder(LayoutInflater.from(context), parent)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BindableViewHolder) {
            holder.onViewRecycled()
        }
    }

    fun removeOnItemClickListener() {
        onItemClickListener = null
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickDashboardItem?) {
        this.onItemClickListener = onItemClickListener
    }
}
