/*
 * Binds a search bar row whose only behaviour is a click handler on the search view; the
 * SearchBarItem passed in is not read.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.item.SearchBarItem
import au.com.valrevan.marketplace.catalogue.view.item.SupplierItem
import marketplace.listeners.ActionListener
import res.LayoutIds
import res.ViewIds

class SearchBarViewHolder(inflater: LayoutInflater, parent: ViewGroup) :  BaseItemViewHolder<SupplierItem>(inflater, LayoutIds.itemSearchBar, parent) {

    private val searchView by lazy { itemView.findViewById<View>(ViewIds.searchView) }

    internal fun setContent(searchItem: SearchBarItem, itemAdapterListener: ItemAdapterListener) {
        // The listener is fetched at click time, so a tap reaches whatever get() returns then, and
        // does nothing unless that object is an ActionListener.
        searchView.setOnClickListener { (itemAdapterListener.get() as? ActionListener)?.onAction() }
    }
}
