/*
 * Adapter item for one search tag string: it creates a SearchTagViewHolder and, on bind, passes it
 * the tag and its own click listener. The adapter-wide ItemAdapterListener is ignored, so clicks
 * reach only the listener given here, which may be null.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class SearchTagItem(
    private val tag: String,
    private val onSearchTagClickListener: SearchTagViewHolder.OnSearchTagClickListener?
) : BaseItem<String, SearchTagViewHolder>(tag) {

    override fun onBindViewHolder(
        holder: SearchTagViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(tag, onSearchTagClickListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SearchTagViewHolder {
        return SearchTagViewHolder(layoutInflater, parent)
    }
}
