/*
 * Binds a "see more" category row that shows the item's store count and reports the item's
 * category when the row is tapped. The callback target is resolved on each click through
 * getEffectiveListener, and taps are ignored unless it yields a CategoryChangeListener.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.listing.ItemAdapterSource
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.marketplace.catalogue.view.item.SeeMoreCategoryItem
import marketplace.listeners.CategoryChangeListener
import res.LayoutIds
import res.ViewIds

class SeeMoreCategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<SeeMoreCategoryItem>(inflater, LayoutIds.itemSeeMoreCategory, parent) {

    private val stores by lazy { itemView.findViewById<TextView>(ViewIds.txtStores) }

    /**
     * Unwraps one level: an ItemAdapterSource gives its inner itemListener, and any other listener
     * is returned as it is, so either level can supply the CategoryChangeListener.
     */
    private fun getEffectiveListener(itemAdapterListener: ItemAdapterListener): OnItemClickDashboardItem? {
        val rawListener = itemAdapterListener.get()
        return if (rawListener is ItemAdapterSource) {
            rawListener.itemListener.get()
        } else {
            rawListener
        }
    }

    internal fun setContent(seeMoreCategoryItem: SeeMoreCategoryItem, itemAdapterListener: ItemAdapterListener
    ) {
        stores.text = seeMoreCategoryItem.numOfStores
        itemView.setOnClickListener {
            (getEffectiveListener(itemAdapterListener) as? CategoryChangeListener)?.onCategoryChanged(seeMoreCategoryItem.category)
        }
    }

}
