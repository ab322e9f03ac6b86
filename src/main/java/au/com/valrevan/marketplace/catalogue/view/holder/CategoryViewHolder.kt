/*
 * Binds a category row that shows a name and a store subtitle. On tap, it reports the category
 * name to a CategorySelectionListener reached through the ItemAdapterListener. The listener is
 * found when the row is tapped, not when it binds, so the tap uses whatever the wrapper holds at
 * that moment.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import app.cashback.view.BaseItemViewHolder
import app.listing.ItemAdapterSource

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.marketplace.R
import au.com.valrevan.marketplace.catalogue.view.item.CategoryItem
import marketplace.listeners.CategorySelectionListener

class CategoryViewHolder (inflater: LayoutInflater, parent: ViewGroup) :
        BaseItemViewHolder<CategoryItem>(inflater, R.layout.item_category, parent) {
    private val categoryName: TextView by lazy { itemView.findViewById<TextView>(R.id.category_name) }
    private val stores: TextView by lazy { itemView.findViewById<TextView>(R.id.stores) }

    /**
     * Looks one level deeper only when the wrapped object is an ItemAdapterSource, using its
     * itemListener instead; otherwise it returns the wrapped object unchanged, which may be null.
     */
    private fun getEffectiveListener(item: ItemAdapterListener): OnItemClickDashboardItem? {
        val listener = item.get()
        if (listener is ItemAdapterSource) {
            return listener.itemListener.get()
        }
        return listener
    }

    internal fun setContent(item: CategoryItem, listener: ItemAdapterListener) {
        categoryName.text = item.item
        stores.text = item.subTitle

        // Taps with no listener, or with a listener that is not a CategorySelectionListener, do
        // nothing because of the safe cast.
        itemView.setOnClickListener {
            val effectiveListener = getEffectiveListener(listener)
            (effectiveListener as? CategorySelectionListener)?.onCategorySelected(item.item)
        }
    }

}
