/*
 * Shows the row for an empty search, using the text carried by the item as its title.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import au.com.valrevan.marketplace.catalogue.view.item.NoSearchResultsFoundItem
import marketplace.R

class NoSearchResultsFoundViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<NoSearchResultsFoundItem>(inflater, R.layout.item_no_search_results_found, parent) {
    /**
     * The view is resolved lazily on first bind and reused for later binds of this holder.
     */
    private val title: TextView by lazy { itemView.findViewById(R.id.txt_title) }

    internal fun setContent(noSearchResultsFoundItem: NoSearchResultsFoundItem) {
        title.text = noSearchResultsFoundItem.item
    }
}
